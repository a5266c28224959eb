/*
 * Gson TypeToken subclass giving the Topic type that TopicRefreshCallback parses responses into.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.topic.Topic;

class TopicTypeToken5 extends TypeToken<Topic> {
	TopicRefreshCallback callback;
	TopicTypeToken5(TopicRefreshCallback callback) {
		this.callback = callback;
	}
  }
