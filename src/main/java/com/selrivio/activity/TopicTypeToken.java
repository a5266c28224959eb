/*
 * Type token whose getType yields Topic, for Gson parsing of topic objects.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.topic.Topic;

class TopicTypeToken extends TypeToken<Topic>
{
	final HomeDataParser owner;

	TopicTypeToken(HomeDataParser owner)
	{
		this.owner = owner;
	}
}
