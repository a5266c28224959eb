/*
 * Loads the user shown on SetConversation. Success dispatches the body with a
 * UserInfoResultHandler; failure only removes the progress dialog, with no toast, and finish
 * removes it too. onStart shows nothing.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;

class UserInfoCallback2 extends HttpResponseHandler {

	final SetConversation setConversation;
	
	UserInfoCallback2(SetConversation setConversation) {
		this.setConversation = setConversation;
	}
	
	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content,
				setConversation, new UserInfoResultHandler(this));
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		setConversation.removeProgressDialog();
	}

	@Override
	public void onFinish() {
		setConversation.removeProgressDialog();
	}

}
