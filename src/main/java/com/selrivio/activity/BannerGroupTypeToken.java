/*
 * Gson type token for Group, used by TopicListParser for group banner objects.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.topic.Group;

class BannerGroupTypeToken extends TypeToken<Group> {

	final TopicListParser owner;

	BannerGroupTypeToken(TopicListParser owner) {
		this.owner = owner;
	}

}
