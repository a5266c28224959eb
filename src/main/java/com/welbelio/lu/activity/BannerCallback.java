/*
 * Receives the banner recommendation request's HTTP answer and, through ResponseDispatcher, hands
 * the success body to GroupViewPager.parseBannerRecommends; onFailure is not overridden here.
 */
package com.welbelio.lu.activity;

import com.selrivio.callback.ResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;

/**
 * GroupViewPager's banner recommendations: the answer goes to parseBannerRecommends.
 */
class BannerCallback extends HttpResponseHandler {

	final GroupViewPager activity;

	BannerCallback(GroupViewPager activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content, activity, new ResponseHandler() {
			@Override
			public void deal(String response) {
				// Parsing and showing the banners stay in the activity; this class only routes the
				// body there.
				activity.parseBannerRecommends(response);
			}
		});
	}
}
