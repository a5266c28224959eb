/*
 * Gson type token that captures ShoppingCart, so getType() gives the type used to deserialize one
 * cart entry.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.ShoppingCart;

class CartTypeToken extends TypeToken<ShoppingCart> {
	final ShoppingCartActivity owner;

	CartTypeToken(ShoppingCartActivity shoppingcartactivity) {
		owner = shoppingcartactivity;
	}
}
