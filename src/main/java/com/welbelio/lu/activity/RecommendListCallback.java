/*
 * Sends one GroupViewPager recommendation answer to a parser chosen by the type the request was
 * made with. hot_user, hot_group and hot_star each have their own parser, and an answer of any
 * other type is passed over without parsing.
 */
package com.welbelio.lu.activity;

import com.selrivio.callback.ResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;

/**
 * GroupViewPager's recommendations of one type: hot_user, hot_group and hot_star answers go to the
 * parser of their section.
 */
class RecommendListCallback extends HttpResponseHandler {

	final GroupViewPager activity;
	/**
	 * The type the request was made with; equals is called on it, so it must not be null.
	 */
	private final String type;

	RecommendListCallback(GroupViewPager activity, String type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content, activity, new ResponseHandler() {
			@Override
			public void deal(String response) {
				if (type.equals("hot_user")) {
					activity.parseUserRecommends(response);
				} else if (type.equals("hot_group")) {
					activity.parseGroupRecommends(response);
				} else if (type.equals("hot_star")) {
					activity.parseStarRecommends(response);
				}
			}
		});
	}
}
