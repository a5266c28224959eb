package com.welbelio.lu.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.topic.Group;

/**
 * Subclassing TypeToken keeps the Group type available to Gson at runtime.
 */
class LeftGroupType extends TypeToken<Group> {

	final RankViewPager outer;

	LeftGroupType(RankViewPager outer) {
		this.outer = outer;
	}
}
