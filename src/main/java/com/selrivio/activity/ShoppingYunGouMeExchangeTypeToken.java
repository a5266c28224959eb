/*
 * Gives Gson the UserCloud type that the exchange handler uses to parse one user_cloud object.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.UserCloud;

class ShoppingYunGouMeExchangeTypeToken extends TypeToken<UserCloud> {

	final ShoppingYunGouMeExchangeHandler outer;

	ShoppingYunGouMeExchangeTypeToken(ShoppingYunGouMeExchangeHandler outer) {
		this.outer = outer;
	}
}
