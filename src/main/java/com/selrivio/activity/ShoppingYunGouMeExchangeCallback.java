/*
 * Tracks the exchange request of ShoppingYunGouMe: a progress dialog is shown on start and removed
 * on finish. A successful body goes to ResponseDispatcher together with a
 * ShoppingYunGouMeExchangeHandler, and a failure shows the error message as a toast.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

class ShoppingYunGouMeExchangeCallback extends HttpResponseHandler {

	final ShoppingYunGouMe outer;

	ShoppingYunGouMeExchangeCallback(ShoppingYunGouMe outer) {
		this.outer = outer;
	}

	@Override
	public void onStart() {
		outer.showProgressDialog();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content, outer,
				new ShoppingYunGouMeExchangeHandler(this));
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
