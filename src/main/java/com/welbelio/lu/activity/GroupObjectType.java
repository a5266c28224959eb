package com.welbelio.lu.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.topic.Group;

/**
 * Subclassing TypeToken keeps the Group type available to Gson at runtime.
 */
class GroupObjectType extends TypeToken<Group> {

	final GroupViewPager outer;

	GroupObjectType(GroupViewPager outer) {
		this.outer = outer;
	}
}
