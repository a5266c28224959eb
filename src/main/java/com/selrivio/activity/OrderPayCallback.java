/*
 * Runs the request whose response OrderPayHandler turns into a payment-screen launch for the
 * detail activity. A progress dialog covers the call and a failure becomes a toast.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

class OrderPayCallback extends HttpResponseHandler {
	
	final ShoppingYunGouDetail detail;

	
	OrderPayCallback(final ShoppingYunGouDetail detail) {
		super();
		this.detail = detail;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content, detail,
				new OrderPayHandler(this));
	}

	@Override
	public void onStart() {
		detail.showProgressDialog();
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		// The toast text is the Throwable's message.
		detail.showToast(error.getMessage());
	}

	@Override
	public void onFinish() {
		detail.removeProgressDialog();
	}
}
