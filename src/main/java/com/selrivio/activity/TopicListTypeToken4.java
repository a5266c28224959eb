/*
 * Gson type token that captures Topic, so getType() gives the type used to deserialize each topic
 * entry.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.topic.Topic;

class TopicListTypeToken4 extends TypeToken<Topic> {

	final TopicListParser2 owner;

	TopicListTypeToken4(TopicListParser2 topiclistparser2) {
		owner = topiclistparser2;
	}
}
