package com.welbelio.lu.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.Goods;

/**
 * Subclassing TypeToken keeps the Goods type available to Gson at runtime.
 */
class GoodTypeToken extends TypeToken<Goods> {

	final ShoppingRockActivity outer;

	GoodTypeToken(ShoppingRockActivity outer) {
		this.outer = outer;
	}
}
