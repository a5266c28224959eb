/*
 * Completes one /recommend/list request for NoticeMustReadActivity. The answer passes through
 * ResponseDispatcher to parseRecommends along with the loader and flag given at construction. A
 * failure shows the error text, and onFinish removes the progress dialog.
 */
package com.welbelio.lu.activity;

import com.selrivio.callback.ResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.net.loader.ListLoader;

/**
 * NoticeMustReadActivity's /recommend/list: the answer is handed to parseRecommends with the
 * request that asked for it.
 */
class RecommendsCallback extends HttpResponseHandler {

	final NoticeMustReadActivity activity;
	private final ListLoader holder;
	/**
	 * Passed to parseRecommends unchanged together with holder, so this one handler class serves
	 * both the refresh and the load-more requests.
	 */
	private final boolean isRefresh;

	RecommendsCallback(NoticeMustReadActivity activity, ListLoader holder, boolean isRefresh) {
		this.activity = activity;
		this.holder = holder;
		this.isRefresh = isRefresh;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content, activity, new ResponseHandler() {
			@Override
			public void deal(String response) {
				activity.parseRecommends(response, holder, isRefresh);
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
