package com.welbelio.lu.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.topic.Recommend;

/**
 * Subclassing TypeToken keeps the Recommend type available to Gson at runtime.
 */
class GroupRecommendType extends TypeToken<Recommend> {

	final GroupViewPager outer;

	GroupRecommendType(GroupViewPager outer) {
		this.outer = outer;
	}
}
