/*
 * Reports progress and errors for an account activation request on a ResetPassword screen. Start
 * shows the progress dialog, and failure toasts the error and removes the dialog. A success body
 * goes to ResponseDispatcher with an ActivateAccountResultHandler that carries the username.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;

class ActivateAccountCallback extends HttpResponseHandler {

	private final String username;
	final ResetPassword resetPassword;

	ActivateAccountCallback(ResetPassword resetPassword,
			String username) {
		this.resetPassword = resetPassword;
		this.username = username;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content,
				resetPassword,
				new ActivateAccountResultHandler(this, username));
	}

	@Override
	public void onStart() {
		resetPassword.showProgressDialog();
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		resetPassword.showToast(error.getMessage());
		resetPassword.removeProgressDialog();
	}

	@Override
	public void onFinish() {
		resetPassword.removeProgressDialog();
	}

}
