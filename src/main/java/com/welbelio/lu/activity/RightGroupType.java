package com.welbelio.lu.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.topic.Group;

/**
 * Subclassing TypeToken keeps the Group type available to Gson at runtime.
 */
class RightGroupType extends TypeToken<Group> {

	final RankViewPager outer;

	RightGroupType(RankViewPager outer) {
		this.outer = outer;
	}
}
