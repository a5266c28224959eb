/*
 * Drives the follow or unfollow call made from the PersonalFans list. The progress dialog spans
 * the request from onStart to onFinish, and a failure shows the error message. A success goes
 * through ResponseDispatcher to a FansFollowResultHandler that holds the same Follow entry.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.model.user.Follow;
import com.selrivio.net.http.HttpResponseHandler;

class FansFollowHandler extends HttpResponseHandler {
	final PersonalFans fans;
	private final Follow follow;

	FansFollowHandler(PersonalFans fans, Follow follow) {
		this.fans = fans;
		this.follow = follow;
	}

	@Override
	public void onSuccess(int arg0, String arg1) {
		ResponseDispatcher.handleActivityResponse(arg0, arg1, fans,
				new FansFollowResultHandler(this, follow));
	}

	@Override
	public void onStart() {
		fans.showProgressDialog();
	}

	@Override
	public void onFailure(int arg0, String arg1, Throwable arg2) {
		fans.showToast(arg2.getMessage());
	}

	@Override
	public void onFinish() {
		fans.removeProgressDialog();
	}

}
