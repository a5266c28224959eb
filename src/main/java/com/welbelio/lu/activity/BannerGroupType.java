package com.welbelio.lu.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.topic.Group;

/**
 * Subclassing TypeToken keeps the Group type available to Gson at runtime.
 */
class BannerGroupType extends TypeToken<Group> {

	final GroupViewPager outer;

	BannerGroupType(GroupViewPager outer) {
		this.outer = outer;
	}
}
