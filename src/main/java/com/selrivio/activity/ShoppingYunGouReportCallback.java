/*
 * Tracks one topic request of ShoppingYunGouReport and carries the ListLoader and the refresh flag
 * through to ShoppingYunGouReportHandler, which hands the body to parseTopics. Nothing happens on
 * start; a failure toasts the error message, and both failure and finish remove the progress
 * dialog.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.callback.result.ResponseDispatcher;

class ShoppingYunGouReportCallback extends HttpResponseHandler {

	final ShoppingYunGouReport outer;
	private final ListLoader listener;
	/**
	 * Passed unchanged to the handler and from there to parseTopics.
	 */
	private final boolean refresh;

	ShoppingYunGouReportCallback(ShoppingYunGouReport outer,
			ListLoader listener, boolean refresh) {
		this.outer = outer;
		this.listener = listener;
		this.refresh = refresh;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content, outer,
				new ShoppingYunGouReportHandler(this, listener, refresh));
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		outer.showToast(error.getMessage());
		outer.removeProgressDialog();
	}

	@Override
	public void onFinish() {
		outer.removeProgressDialog();
	}
}
