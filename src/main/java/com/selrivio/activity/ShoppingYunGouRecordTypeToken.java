/*
 * Captures ArrayList<UserCloud> for Gson, so that ShoppingYunGouRecordHandler can read the
 * user_clouds array as a typed list.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.UserCloud;

import java.util.ArrayList;

class ShoppingYunGouRecordTypeToken extends TypeToken<ArrayList<UserCloud>> {

	final ShoppingYunGouRecordHandler outer;

	ShoppingYunGouRecordTypeToken(ShoppingYunGouRecordHandler outer) {
		this.outer = outer;
	}
}
