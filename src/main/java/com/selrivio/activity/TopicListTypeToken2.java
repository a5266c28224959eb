/*
 * Gson type token for a single Topic, used to decode each element of the topics array.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.topic.Topic;

final class TopicListTypeToken2 extends TypeToken<Topic>
{
	final TopicListResultHandler2 parent;

	TopicListTypeToken2(TopicListResultHandler2 parent)
	{
		super();
		this.parent = parent;
	}
}
