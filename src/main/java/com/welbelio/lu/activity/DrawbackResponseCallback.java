/*
 * Shows a progress dialog while ApplyDrawback's refund request runs. On a success body passed on
 * by ResponseDispatcher, it shows a fixed confirmation toast and finishes the screen; a failure
 * shows the error message and removes the dialog.
 */
package com.welbelio.lu.activity;

import com.selrivio.callback.ResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;

/**
 * Result of ApplyDrawback's refund request: on success the screen says so and closes.
 */
class DrawbackResponseCallback extends HttpResponseHandler {

	final ApplyDrawback activity;

	DrawbackResponseCallback(ApplyDrawback activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.showProgressDialog();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content, activity, new ResponseHandler() {
			@Override
			public void deal(String response) {
				// The toast is shown before finish, and a toast stays on screen after its activity
				// closes.
				activity.showToast("退款申请已提交");
				activity.finish();
			}
		});
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		activity.showToast(error.getMessage());
		activity.removeProgressDialog();
	}

	@Override
	public void onFinish() {
		activity.removeProgressDialog();
	}
}
