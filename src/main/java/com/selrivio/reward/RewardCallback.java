/*
 * Handles the reward post from RewardDialog. It shows the activity's progress dialog on start and
 * sends a successful reply to RewardResultHandler. On failure or finish, it removes the progress
 * dialog and cancels the reward dialog.
 */
package com.selrivio.reward;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

class RewardCallback extends HttpResponseHandler {
	final RewardDialog dialog;

	RewardCallback(RewardDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode,
				content, dialog.activity, new RewardResultHandler(this));
	}

	@Override
	public void onStart() {
		dialog.activity.showProgressDialog();
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		dialog.activity.removeProgressDialog();
		dialog.dialog.cancel();
	}

	@Override
	public void onFinish() {
		dialog.activity.removeProgressDialog();
		dialog.dialog.cancel();
	}
}
