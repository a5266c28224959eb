package com.welbelio.lu.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.topic.Recommend;

/**
 * Subclassing TypeToken keeps the Recommend type available to Gson at runtime.
 */
class RecommendTypeToken extends TypeToken<Recommend> {

	final NoticeMustReadActivity outer;

	RecommendTypeToken(NoticeMustReadActivity outer) {
		this.outer = outer;
	}
}
