package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

/**
 * Callbacks for the detail request. A successful reply is handed to the dispatcher together with a
 * CloudDetailUpdater.
 */
class DetailResponseCallback extends HttpResponseHandler {

	final ShoppingYunGouDetail detail;

	DetailResponseCallback(ShoppingYunGouDetail activity) {
		this.detail = activity;
	}

	@Override
	public void onFinish() {
		detail.removeProgressDialog();
		detail.pullRefreshView.onRefreshComplete();
	}

	@Override
	public void onFailure(int errorNo, String responseBody, Throwable error) {
		// The failure path also removes the dialog and ends the refresh, so it does not depend on
		// onFinish.
		detail.showToast(error.getMessage());
		detail.removeProgressDialog();
		detail.pullRefreshView.onRefreshComplete();
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onSuccess(int statusCode, String response) {
		ResponseDispatcher.handleActivityResponse(statusCode,
				response, detail, new CloudDetailUpdater(this));
	}
}
