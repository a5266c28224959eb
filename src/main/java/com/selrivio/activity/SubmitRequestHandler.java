/*
 * The same callback pattern for a submit request: a dialog on start that is removed on failure or
 * finish, an error toast on failure, and a SubmitResultDealer for successful responses.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

class SubmitRequestHandler extends HttpResponseHandler {
	final  MyLettersConversations conversations;

	SubmitRequestHandler(
			 MyLettersConversations convs) {
		conversations = convs;
	}

	@Override
	public void onFailure(int statusCode, String response,
			Throwable error) {
		conversations.showToast(error.getMessage());
		conversations.removeProgressDialog();
	}

	@Override
	public void onFinish() {
		conversations.removeProgressDialog();
	}

	@Override
	public void onStart() {
		conversations.showProgressDialog();
	}

	@Override
	public void onSuccess(int statusCode, String response) {
		ResponseDispatcher.handleActivityResponse(statusCode, response,
				conversations, new SubmitResultDealer(this));
	}
}
