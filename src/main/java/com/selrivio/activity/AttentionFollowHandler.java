/*
 * Drives the follow or unfollow call made from the PersonalAttention list. The progress dialog
 * spans the request from onStart to onFinish, and a failure shows the error message. A success
 * goes through ResponseDispatcher to an AttentionFollowResultHandler that holds the same Follow
 * entry, so that entry can be flipped.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.model.user.Follow;
import com.selrivio.net.http.HttpResponseHandler;

class AttentionFollowHandler extends HttpResponseHandler {
	final PersonalAttention attention;
	private final Follow follow;

	AttentionFollowHandler(PersonalAttention attention, Follow follow) {
		this.attention = attention;
		this.follow = follow;
	}

	@Override
	public void onSuccess(int arg0, String arg1) {
		ResponseDispatcher.handleActivityResponse(arg0, arg1, attention,
				new AttentionFollowResultHandler(this, follow));
	}

	@Override
	public void onStart() {
		attention.showProgressDialog();
	}

	@Override
	public void onFailure(int arg0, String arg1, Throwable arg2) {
		attention.showToast(arg2.getMessage());
	}

	@Override
	public void onFinish() {
		attention.removeProgressDialog();
	}

}
