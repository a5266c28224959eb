package com.welbelio.lu.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.topic.Topic;

/**
 * Subclassing TypeToken keeps the Topic type (the AdObject of a topic recommend) available to
 * Gson at runtime.
 */
class AdObjectTypeToken extends TypeToken<Topic> {

	final NoticeMustReadActivity outer;

	AdObjectTypeToken(NoticeMustReadActivity outer) {
		this.outer = outer;
	}
}
