/*
 * HTTP callback for the home topic request. On success it passes the refresh flag and the loader
 * through ResponseDispatcher to a new TopicListParser.
 */
package com.selrivio.activity;

import android.view.View;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.net.loader.ListLoader;

class TopicListResponseHandler extends HttpResponseHandler {

	final HomeFragment fragment;
	private final boolean refresh;
	private final ListLoader callback;

	TopicListResponseHandler(HomeFragment fragment, boolean refresh,
			ListLoader callback) {
		this.fragment = fragment;
		this.refresh = refresh;
		this.callback = callback;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onSuccess(int statusCode, String response) {
		ResponseDispatcher.handleContextResponse(statusCode, response,
				fragment.getActivity(), new TopicListParser(this, refresh,
						callback));
	}

	@Override
	public void onFailure(int statusCode, String response, Throwable throwable) {
		// On failure only the loading bar is hidden; the list indicators are stopped in onFinish.
		fragment.loadingBar.setVisibility(View.GONE);
	}

	@Override
	public void onFinish() {
		// When the request finishes, the loading bar is hidden and both the load-more and refresh
		// indicators are stopped, whichever gesture started the request.
		fragment.loadingBar.setVisibility(View.GONE);
		fragment.topicList.stopLoadMore();
		fragment.topicList.stopRefresh();
	}
}
