/*
 * Callbacks for the user info request: nothing happens on start, and failure and finish only
 * remove the progress dialog, with no message shown. Success is dispatched to
 * UserInfoResultDealer.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

class UserInfoRequestHandler extends HttpResponseHandler {
	final  MyLettersConversations conversations;

	UserInfoRequestHandler(
			 MyLettersConversations convs) {
		conversations = convs;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFailure(int statusCode, String response,
			Throwable error) {

		conversations.removeProgressDialog();
	}

	@Override
	public void onFinish() {
		conversations.removeProgressDialog();
	}

	@Override
	public void onSuccess(int statusCode, String response) {
		ResponseDispatcher.handleActivityResponse(statusCode, response,
				conversations, new UserInfoResultDealer(this));
	}
}
