/*
 * onStart raises the progress dialog, and both onFailure (after toasting the error) and onFinish
 * remove it. ResponseDispatcher checks a successful reply before the inner handler applies the new
 * gender.
 */
package com.selrivio.activity;

import com.selrivio.LuApplication;
import com.selrivio.callback.ResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;

/**
 * Result of EditUserGender's post to /user/edit: on success the cached current user takes the new
 * gender and the screen closes.
 */
class GenderCallback extends HttpResponseHandler {

	final EditUserGender activity;
	/**
	 * The gender that was posted; it is written locally only once the server's reply passes the
	 * dispatcher.
	 */
	private final String gender;

	GenderCallback(EditUserGender activity, String gender) {
		this.activity = activity;
		this.gender = gender;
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
				// Updates the shared cached user and raises switchFlag before closing, so the
				// change is already in place when the screen goes.
				LuApplication.currentUser.gender = gender;
				LuApplication.switchFlag = true;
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
