/*
 * Gives Gson the PreOrder type for parsing. The OrderConfirmEditPreOrderCallback reference it
 * holds is not read here.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.PreOrder;

/** @noinspection UnusedDeclaration*/
class PreOrderTypeToken2 extends TypeToken<PreOrder> {
    final OrderConfirmEditPreOrderCallback parent;
    PreOrderTypeToken2(OrderConfirmEditPreOrderCallback ref) {
        this.parent = ref;
    }
}
