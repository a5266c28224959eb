/*
 * Captures the generic type ArrayList<UserCloud> so that Gson can read a JSON array as a typed
 * list of UserCloud.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.UserCloud;

import java.util.ArrayList;

class CloudPageTypeToken extends TypeToken<ArrayList<UserCloud>> {

	final CloudPageHandler outer;

	CloudPageTypeToken(CloudPageHandler outer) {
		this.outer = outer;
	}
}
