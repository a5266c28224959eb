/*
 * Gson type token for a single Order object; the callback field is only stored.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.Order;

class OrderTypeToken extends TypeToken<Order> {

    final OrderConfirmPayCallback parent;

    OrderTypeToken(final OrderConfirmPayCallback parent) {
        this.parent = parent;
    }

}
