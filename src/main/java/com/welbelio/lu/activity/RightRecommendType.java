package com.welbelio.lu.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.topic.Recommend;

/**
 * Subclassing TypeToken keeps the Recommend type available to Gson at runtime.
 */
class RightRecommendType extends TypeToken<Recommend> {

	final RankViewPager outer;

	RightRecommendType(RankViewPager outer) {
		this.outer = outer;
	}
}
