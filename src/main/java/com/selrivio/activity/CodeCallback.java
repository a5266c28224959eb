/*
 * Handles the HTTP response of a request issued by the ShoppingYunGouCode activity. Success is
 * routed through ResponseDispatcher.handleActivityResponse with the activity as context, and both
 * onFailure and onFinish remove the activity's progress dialog.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

/**
 * Passes the response to CloudResponseHandler; failure shows the exception message as a toast.
 */
class CodeCallback extends HttpResponseHandler {
	CodeCallback(ShoppingYunGouCode shoppingyungoucode) {
		super();
		activity = shoppingyungoucode;
	}

	public void onSuccess(int i, String s) {
		ResponseDispatcher.handleActivityResponse(i, s, activity,
				new CloudResponseHandler(this));
	}

	public void onStart() {
	}

	public void onFailure(int i, String s, Throwable throwable) {
		activity.showToast(throwable.getMessage());
		activity.removeProgressDialog();
	}

	public void onFinish() {
		activity.removeProgressDialog();
	}

	final ShoppingYunGouCode activity;
}
