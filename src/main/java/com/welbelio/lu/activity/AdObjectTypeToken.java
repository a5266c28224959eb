package com.welbelio.lu.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.topic.AdObject;

/**
 * Subclassing TypeToken keeps the AdObject type available to Gson at runtime.
 */
class AdObjectTypeToken extends TypeToken<AdObject> {

	final NoticeMustReadActivity outer;

	AdObjectTypeToken(NoticeMustReadActivity outer) {
		this.outer = outer;
	}
}
