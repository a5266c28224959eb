/*
 * Runs a follow or unfollow request from SetConversation. Start shows the progress dialog, finish
 * removes it, and failure toasts the error. A success body goes to ResponseDispatcher with a
 * SetFollowResultHandler that carries the requested following value.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;

class SetFollowCallback extends HttpResponseHandler {

	final SetConversation setConversation;
	private final boolean following;
	
	SetFollowCallback(SetConversation setConversation, boolean following) {
		this.setConversation = setConversation;
		this.following = following;
	}
	
	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content,
				setConversation, new SetFollowResultHandler(this, following));
	}

	@Override
	public void onStart() {
		setConversation.showProgressDialog();
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		setConversation.showToast(error.getMessage());
	}

	@Override
	public void onFinish() {
		setConversation.removeProgressDialog();
	}

}
