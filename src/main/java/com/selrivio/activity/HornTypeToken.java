/*
 * Gson type token for one Horn, used by HornReceiver to decode the "horn" field.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.Horn;

class HornTypeToken extends TypeToken<Horn> {
	final HornReceiver receiver;

	HornTypeToken(HornReceiver receiver) {
		this.receiver = receiver;
	}
}
