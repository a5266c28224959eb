/*
 * Tracks one request for the status-2 cloud list of ShoppingYunGouMe and keeps the refresh flag,
 * so ShoppingYunGouMeListHandler knows whether to replace rows or append them. No dialog opens on
 * start; a failure toasts the error message, and both failure and finish call
 * removeProgressDialog.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

class ShoppingYunGouMeListCallback extends HttpResponseHandler {

	final ShoppingYunGouMe outer;
	private final boolean refresh;

	ShoppingYunGouMeListCallback(ShoppingYunGouMe outer, boolean refresh) {
		this.outer = outer;
		this.refresh = refresh;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content, outer,
				new ShoppingYunGouMeListHandler(this, refresh));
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
