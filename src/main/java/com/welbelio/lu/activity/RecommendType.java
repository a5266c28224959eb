package com.welbelio.lu.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.topic.Recommend;

/**
 * Subclassing TypeToken keeps the Recommend type available to Gson at runtime.
 */
class RecommendType extends TypeToken<Recommend> {

	final RecommendActivity outer;

	RecommendType(RecommendActivity outer) {
		this.outer = outer;
	}
}
