/*
 * Gson type token for Recommend, used by TopicListParser to read each banner_recommends entry.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.topic.Recommend;

class BannerRecommendTypeToken extends TypeToken<Recommend> {

	final TopicListParser owner;

	BannerRecommendTypeToken(TopicListParser owner) {
		this.owner = owner;
	}

}
