package com.welbelio.lu.activity;

import com.selrivio.callback.ResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;

/**
 * HomeViewPager's home groups saved after a delete: the list is already changed on the screen, so
 * only a failure is told.
 */
class UpdateGroupsCallback extends HttpResponseHandler {

	final HomeViewPager activity;

	UpdateGroupsCallback(HomeViewPager activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content, activity, new ResponseHandler() {
			@Override
			public void deal(String response) {
			}
		});
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		activity.showToast(error.getMessage());
	}
}
