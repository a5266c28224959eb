/*
 * Captures ArrayList<UserCloud> for Gson, so that ShoppingYunGouMeHistoryHandler can read the
 * user_clouds array as a typed list.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.UserCloud;

import java.util.ArrayList;

class ShoppingYunGouMeHistoryTypeToken extends TypeToken<ArrayList<UserCloud>> {

	final ShoppingYunGouMeHistoryHandler outer;

	ShoppingYunGouMeHistoryTypeToken(ShoppingYunGouMeHistoryHandler outer) {
		this.outer = outer;
	}
}
