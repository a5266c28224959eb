/*
 * Callbacks for a follow or unfollow request: the progress dialog shows on start and is removed on
 * finish, failure toasts the error message, and success dispatches a FollowResultDealer that keeps
 * the follow flag.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

class FollowRequestHandler extends HttpResponseHandler {
	final  MyLettersConversations conversations;

	/**
	 * True for a follow and false for an unfollow; FollowResultDealer uses it to pick the toast,
	 * the stored state and the button image.
	 */
	private final boolean follow;

	FollowRequestHandler(
			 MyLettersConversations convs, boolean follow) {
		conversations = convs;
		this.follow = follow;
	}

	@Override
	public void onFailure(int statusCode, String response,
			Throwable error) {
		conversations.showToast(error.getMessage());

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
				conversations, new FollowResultDealer(this, follow));
	}
}
