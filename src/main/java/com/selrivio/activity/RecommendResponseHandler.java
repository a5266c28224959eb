/*
 * HTTP callback for the recommended groups request. On success it goes through ResponseDispatcher
 * to a new RecommendParser carrying the refresh flag.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;

class RecommendResponseHandler extends HttpResponseHandler {

	private final boolean refresh;
	final HomeFragment fragment;

	RecommendResponseHandler(HomeFragment fragment, boolean refresh) {
		this.fragment = fragment;
		this.refresh = refresh;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onSuccess(int statusCode, String response) {
		ResponseDispatcher.handleContextResponse(statusCode, response,
				fragment.getActivity(), new RecommendParser(this, refresh));
	}

	@Override
	public void onFailure(int statusCode, String response, Throwable throwable) {
		// Both indicators are stopped on failure and again on finish, whatever the refresh flag,
		// so neither is left running.
		fragment.nextGroupList.stopRefresh();
		fragment.nextGroupList.stopLoadMore();
	}

	@Override
	public void onFinish() {
		fragment.nextGroupList.stopRefresh();
		fragment.nextGroupList.stopLoadMore();
	}

}
