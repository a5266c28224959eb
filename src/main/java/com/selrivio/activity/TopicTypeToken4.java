/*
 * Gson type token for a Topic, used by TopicCreateDeal to decode the "topic" field.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.topic.Topic;

class TopicTypeToken4 extends TypeToken<Topic> {
	final TopicCreateDeal deal;

	TopicTypeToken4(TopicCreateDeal deal) {
		this.deal = deal;
	}
}
