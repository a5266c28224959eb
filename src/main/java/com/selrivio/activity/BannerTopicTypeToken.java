/*
 * Gson type token for Topic, used by TopicListParser for topic banner objects.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.topic.Topic;

class BannerTopicTypeToken extends TypeToken<Topic> {

	final TopicListParser owner;

	BannerTopicTypeToken(TopicListParser owner) {
		this.owner = owner;
	}

}
