/*
 * Runs a refresh request for the ShoppingYunGouDetail screen. A progress dialog covers the call
 * and a failure shows as a toast. A successful response reaches DetailRefreshHandler through
 * ResponseDispatcher.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

/**
 * 刷新网络数据
 */
class DetailRefreshCallback extends HttpResponseHandler {

	final ShoppingYunGouDetail detail;
	
	DetailRefreshCallback(final ShoppingYunGouDetail detail) {
		super();
		this.detail = detail;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content, detail,
		        new DetailRefreshHandler(this));
	}

	@Override
	public void onStart() {
		detail.showProgressDialog();
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		// The toast text is the Throwable's message, not the response body.
		detail.showToast(error.getMessage());
	}

	@Override
	public void onFinish() {
		detail.removeProgressDialog();
	}

}
