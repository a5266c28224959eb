/*
 * Gives Gson the Topic type for parsing the topic object in a create response.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.topic.Topic;

class TopicCreateTypeToken extends TypeToken<Topic> {

	final TopicCreateHandler outer;

	TopicCreateTypeToken(TopicCreateHandler outer) {
		this.outer = outer;
	}
}
