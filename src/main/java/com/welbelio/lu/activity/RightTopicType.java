package com.welbelio.lu.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.topic.Topic;

/**
 * Subclassing TypeToken keeps the Topic type available to Gson at runtime.
 */
class RightTopicType extends TypeToken<Topic> {

	final RankViewPager outer;

	RightTopicType(RankViewPager outer) {
		this.outer = outer;
	}
}
