/*
 * Follows one bind-email request: onStart raises the progress dialog, and onFailure and onFinish
 * take it down. A response accepted by ResponseDispatcher shows the success message and closes the
 * activity. A failure shows the error's message and leaves the screen open for another try.
 */
package com.selrivio.activity;

import com.selrivio.R;
import com.selrivio.callback.ResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;

/**
 * Result of BindEmail's post to /user/edit: on success the screen says so and closes.
 */
class BindEmailCallback extends HttpResponseHandler {

	final BindEmail activity;

	BindEmailCallback(BindEmail activity) {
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
				activity.showToast(R.string.text_email_bind_success);
				// The activity closes only after the success toast has been queued.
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
