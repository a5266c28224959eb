package com.welbelio.lu.activity;

import com.selrivio.callback.ResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;

/**
 * Result of VideoInfo's comment: the box is cleared and the comments are loaded again from the
 * top, so the new one shows.
 */
class SendCommentCallback extends HttpResponseHandler {

	final VideoInfo activity;

	SendCommentCallback(VideoInfo activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.showProgressDialog();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content, activity, new ResponseHandler() {
			@Override
			public void deal(String response) {
				activity.commentInput.setText("");
				activity.dataManager.execute(activity.firstCommentLoader);
			}
		});
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		activity.showToast(error.getMessage());
		activity.removeProgressDialog();
	}

	@Override
	public void onFinish() {
		activity.removeProgressDialog();
	}
}
