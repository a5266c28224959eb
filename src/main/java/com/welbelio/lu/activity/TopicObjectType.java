package com.welbelio.lu.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.topic.Topic;

/**
 * Subclassing TypeToken keeps the Topic type available to Gson at runtime.
 */
class TopicObjectType extends TypeToken<Topic> {

	final GroupViewPager outer;

	TopicObjectType(GroupViewPager outer) {
		this.outer = outer;
	}
}
