/*
 * Gson type token for one Star, used to decode the star object of a response.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.star.Star;

class StarType extends TypeToken<Star> {
	StarType(StarResponseHandler starResponseHandler) {
		owner = starResponseHandler;
	}

	final StarResponseHandler owner;
}
