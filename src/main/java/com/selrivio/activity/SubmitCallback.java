/*
 * Sends a submission from the ShoppingYunGouGet screen under a progress dialog. A failure becomes
 * a toast, and a success is handed through ResponseDispatcher to SubmitResultHandler.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

class SubmitCallback extends HttpResponseHandler{
	
	final ShoppingYunGouGet get;
	
	
	SubmitCallback(final ShoppingYunGouGet get) {
		super();
		this.get = get;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		// SubmitResultHandler shows the server message and closes the screen.
		ResponseDispatcher.handleActivityResponse(statusCode, content, get,
		        new SubmitResultHandler(this));
	}

	@Override
	public void onStart() {
		get.showProgressDialog();
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		get.showToast(error.getMessage());
	}

	@Override
	public void onFinish() {
		get.removeProgressDialog();
	}
}
