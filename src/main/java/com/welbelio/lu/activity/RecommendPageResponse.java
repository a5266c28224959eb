/*
 * Completes one /recommend/list request for RecommendActivity. The answer passes through
 * ResponseDispatcher to parseItems along with the loader and refresh flag given at construction. A
 * failure shows the error text, and onFinish removes the progress dialog.
 */
package com.welbelio.lu.activity;

import com.selrivio.callback.ResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.net.loader.ListLoader;

/**
 * RecommendActivity's /recommend/list page: the answer is handed to parseItems with the request
 * that asked for it.
 */
class RecommendPageResponse extends HttpResponseHandler {

	final RecommendActivity activity;
	/**
	 * The loader that asked for this answer, handed to parseItems unchanged.
	 */
	private final ListLoader holder;
	/**
	 * Passed to parseItems unchanged, so this one handler class serves both the refresh request
	 * and the page requests.
	 */
	private final boolean refresh;

	RecommendPageResponse(RecommendActivity activity, ListLoader holder, boolean refresh) {
		this.activity = activity;
		this.holder = holder;
		this.refresh = refresh;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content, activity, new ResponseHandler() {
			@Override
			public void deal(String response) {
				activity.parseItems(response, holder, refresh);
			}
		});
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		activity.showToast(error.getMessage());
	}

	@Override
	public void onFinish() {
		activity.removeProgressDialog();
	}
}
