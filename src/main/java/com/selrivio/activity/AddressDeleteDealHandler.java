/*
 * Removes the deleted address from AddressManager's shown list and tells the adapter to redraw.
 */
package com.selrivio.activity;

import com.selrivio.callback.ResponseHandler;
import com.selrivio.model.Address;

/** @noinspection UnusedDeclaration*/
class AddressDeleteDealHandler  extends ResponseHandler {
    final AddressDeleteCallback parent;
    private final Address address;
    AddressDeleteDealHandler(AddressDeleteCallback ref, Address addr) {
        this.parent = ref;
        this.address = addr;
    }

    @Override
    public void deal(String response) {
        try {
            // List.remove matches by equals. If no element matches, nothing is removed and the
            // redraw shows the same list.
            this.parent.activity.addresses.remove(this.address);
            this.parent.activity.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
