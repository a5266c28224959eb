/*
 * Runs a follow or unfollow request for the person-center screen behind a progress dialog. A
 * successful body goes to a FollowResultParser that carries the same follow flag, so the screen
 * reflects the action that was sent.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;

class FollowResponseHandler2 extends HttpResponseHandler {
	final SetPersonCenter owner;
	private final boolean follow;
	
	FollowResponseHandler2(SetPersonCenter setpersoncenter, boolean flag) {
		owner = setpersoncenter;
		follow = flag;
	}

	@Override
	public void onStart() {
		owner.showProgressDialog();
	}

	@Override
	public void onSuccess(int i, String s) {
		ResponseDispatcher.handleActivityResponse(i, s, owner,
				new FollowResultParser(this, follow));
	}

	/**
	 * Only shows a toast; the progress dialog is removed in onFinish.
	 */
	@Override
	public void onFailure(int i, String s, Throwable throwable) {
		owner.showToast(throwable.getMessage());
	}

	@Override
	public void onFinish() {
		owner.removeProgressDialog();
	}
}
