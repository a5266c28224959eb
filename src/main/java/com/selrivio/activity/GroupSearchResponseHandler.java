/*
 * HTTP callback for one group search request. On success it passes the refresh flag and the loader
 * through ResponseDispatcher to a new GroupSearchParser.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.net.loader.ListLoader;

class GroupSearchResponseHandler extends HttpResponseHandler {

	private final boolean refresh;
	private final ListLoader callback;
	final GroupSearch search;

	GroupSearchResponseHandler(GroupSearch search, boolean refresh,
			ListLoader callback) {
		this.search = search;
		this.refresh = refresh;
		this.callback = callback;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onSuccess(int statusCode, String response) {
		ResponseDispatcher.handleActivityResponse(statusCode, response, search,
				new GroupSearchParser(this, refresh, callback));
	}

	@Override
	public void onFailure(int statusCode, String response, Throwable throwable) {
		// On failure the throwable's message is shown as a toast. The progress dialog is removed
		// here and again in onFinish.
		search.showToast(throwable.getMessage());
		search.removeProgressDialog();
	}

	@Override
	public void onFinish() {
		search.removeProgressDialog();
	}

}
