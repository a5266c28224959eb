/*
 * Runs a follow toggle for one Follow row on RewardActivity. Start shows the progress dialog,
 * finish removes it, and failure toasts the error. A success body is dispatched with a
 * RewardFollowResultHandler that holds the same Follow, so it can flip that row.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.model.user.Follow;
import com.selrivio.net.http.HttpResponseHandler;

class RewardFollowCallback extends HttpResponseHandler {

	final RewardActivity rewardActivity;
	private final Follow follow;
	
	RewardFollowCallback(RewardActivity rewardActivity, Follow follow) {
		this.rewardActivity = rewardActivity;
		this.follow = follow;
	}
	
	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content,
				this.rewardActivity, new RewardFollowResultHandler(this, follow));
	}

	@Override
	public void onStart() {
		rewardActivity.showProgressDialog();
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		rewardActivity.showToast(error.getMessage());
	}

	@Override
	public void onFinish() {
		rewardActivity.removeProgressDialog();
	}

}
