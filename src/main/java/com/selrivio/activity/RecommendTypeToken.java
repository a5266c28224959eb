/*
 * Type token whose getType yields Recommend, for passing to Gson fromJson.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.topic.Recommend;

class RecommendTypeToken extends TypeToken<Recommend> {
	final ShoppingMallViewPager pager;

	RecommendTypeToken(ShoppingMallViewPager pager) {
		this.pager = pager;
	}
}
