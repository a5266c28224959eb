/*
 * HTTP callback for a BeautyInfo star request. It shows a progress dialog on start, and a success
 * goes through ResponseDispatcher to StarResponseHandler. Failure toasts the message. Finish
 * removes the dialog, then calls initViews and initListView.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

class BeautyInfoCallback extends HttpResponseHandler {
	BeautyInfoCallback(BeautyInfo beautyInfo) {
		owner = beautyInfo;
	}
	final BeautyInfo owner;

	@Override
	public void onStart() {
		owner.showProgressDialog();
	}

	@Override
	public void onSuccess(int errorCode, final String result) {
		ResponseDispatcher.handleActivityResponse(errorCode, result,
				owner, new StarResponseHandler(this));
	}

	@Override
	public void onFailure(int errorCode, String errorMessage, Throwable t) {
		owner.showToast(t.getMessage());
		owner.removeProgressDialog();
	}

	@Override
	public void onFinish() {
		owner.removeProgressDialog();
		owner.initViews();
		owner.initListView();
	}
}
