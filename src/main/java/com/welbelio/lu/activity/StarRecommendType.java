package com.welbelio.lu.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.topic.Recommend;

/**
 * Subclassing TypeToken keeps the Recommend type available to Gson at runtime.
 */
class StarRecommendType extends TypeToken<Recommend> {

	final GroupViewPager outer;

	StarRecommendType(GroupViewPager outer) {
		this.outer = outer;
	}
}
