/*
 * Gives Gson the full generic type ArrayList<Address> for parsing the address list. The handler
 * reference it holds is not read here.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.Address;

import java.util.ArrayList;

/** @noinspection UnusedDeclaration*/
class AddressListTypeToken extends TypeToken<ArrayList<Address>> {
    final AddressListDealHandler parent;
    AddressListTypeToken(AddressListDealHandler ref) {
        this.parent = ref;
    }
}
