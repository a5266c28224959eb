package com.welbelio.lu.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.topic.Group;

/**
 * Subclassing TypeToken keeps the Group type available to Gson at runtime.
 */
class GroupObjectType2 extends TypeToken<Group> {

	final RecommendActivity outer;

	GroupObjectType2(RecommendActivity outer) {
		this.outer = outer;
	}
}
