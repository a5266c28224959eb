/*
 * Gson type token for Star, used by TopicListParser for star banner objects.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.star.Star;

class StarTypeToken extends TypeToken<Star> {

	final TopicListParser owner;

	StarTypeToken(TopicListParser owner) {
		this.owner = owner;
	}

}
