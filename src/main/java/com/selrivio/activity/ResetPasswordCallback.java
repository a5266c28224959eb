/*
 * Drives the password reset request on ResetPassword. Start shows the progress dialog, failure
 * toasts the error and removes the dialog, and finish removes it as well. A success body goes to
 * ResponseDispatcher with a ResetPasswordResultHandler.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;

class ResetPasswordCallback extends HttpResponseHandler {

	final ResetPassword resetPassword;

	ResetPasswordCallback(ResetPassword resetPassword) {
		this.resetPassword = resetPassword;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content,
				resetPassword, new ResetPasswordResultHandler(this));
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
