package com.welbelio.lu.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.star.Star;

/**
 * Subclassing TypeToken keeps the Star type available to Gson at runtime.
 */
class StarObjectType2 extends TypeToken<Star> {

	final RecommendActivity outer;

	StarObjectType2(RecommendActivity outer) {
		this.outer = outer;
	}
}
