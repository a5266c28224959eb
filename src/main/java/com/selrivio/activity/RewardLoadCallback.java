package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.net.loader.ListLoader;

/**
 * Loads one reward page. rewardList is passed on so the result handler can fire that list's
 * update once the rows are buffered.
 */
class RewardLoadCallback extends HttpResponseHandler {

	final RewardActivity rewardActivity;
	private final ListLoader rewardList;
	
	RewardLoadCallback(RewardActivity rewardActivity, ListLoader rewardList) {
		this.rewardActivity = rewardActivity;
		this.rewardList = rewardList;
	}
	
	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content,
				this.rewardActivity, new RewardLoadResultHandler(this, rewardList));
	}

	/**
	 * Shows no dialog on start, though onFinish still removes one.
	 */
	@Override
	public void onStart() {
	}

	/**
	 * Only toasts the error message.
	 */
	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		rewardActivity.showToast(error.getMessage());
	}

	@Override
	public void onFinish() {
		rewardActivity.removeProgressDialog();
	}

}
