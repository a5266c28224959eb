/*
 * Gson type token for decoding a single Topic.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.topic.Topic;

class TopicType extends TypeToken<Topic> {
	TopicType(BeautyInfo beautyInfo) {
		owner = beautyInfo;
	}

	final BeautyInfo owner;
}
