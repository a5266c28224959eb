/*
 * Gson type token for a single Poster, used to decode each element of the posts array.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.topic.Poster;

final class TopicReplyTypeToken extends TypeToken<Poster>
{
	final TopicReplyResultHandler parent;

	TopicReplyTypeToken(TopicReplyResultHandler parent)
	{
		super();
		this.parent = parent;
	}
}
