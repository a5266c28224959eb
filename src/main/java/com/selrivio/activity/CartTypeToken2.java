/*
 * Gson type token for a single ShoppingCart, whose getType() gives the type to parse a cart with;
 * the fragment reference is only stored.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.ShoppingCart;

class CartTypeToken2 extends TypeToken<ShoppingCart> {

    final ShoppingCartFragment fragment;

    CartTypeToken2(
            final ShoppingCartFragment shoppingCartFragment) {
        this.fragment = shoppingCartFragment;
    }
}
