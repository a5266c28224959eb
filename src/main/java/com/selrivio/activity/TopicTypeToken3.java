/*
 * Gson type token for Topic, used by TopicListParser for each topics entry.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.topic.Topic;

class TopicTypeToken3 extends TypeToken<Topic> {

	final TopicListParser owner;

	TopicTypeToken3(TopicListParser owner) {
		this.owner = owner;
	}

}
