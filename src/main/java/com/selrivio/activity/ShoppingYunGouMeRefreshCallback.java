/*
 * Tracks a request whose success triggers a full reload: a progress dialog is shown on start and
 * removed on finish. A successful body goes to ResponseDispatcher with
 * ShoppingYunGouMeRefreshHandler, and a failure toasts the error message.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

class ShoppingYunGouMeRefreshCallback extends HttpResponseHandler {

	final ShoppingYunGouMe outer;

	ShoppingYunGouMeRefreshCallback(ShoppingYunGouMe outer) {
		this.outer = outer;
	}

	@Override
	public void onStart() {
		outer.showProgressDialog();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content, outer,
				new ShoppingYunGouMeRefreshHandler(this));
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		outer.showToast(error.getMessage());
	}

	@Override
	public void onFinish() {
		outer.removeProgressDialog();
	}
}
