/*
 * Gson type token for a single PreOrder object; the callback field is only stored.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.PreOrder;

class PreOrderTypeToken extends TypeToken<PreOrder> {
    
    /** OrderConfirmPreOrderCallback 的实例 */
    final OrderConfirmPreOrderCallback parent;

    PreOrderTypeToken(final OrderConfirmPreOrderCallback parent) {
        this.parent = parent;
    }

}
