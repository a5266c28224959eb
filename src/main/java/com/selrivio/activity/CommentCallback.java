package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

/**
 * Callbacks for posting a goods comment. A progress dialog covers the request; a successful reply
 * goes through the dispatcher to CommentDoneHandler.
 */
class CommentCallback extends HttpResponseHandler {
	final CreateGoodsComment activity;

	CommentCallback(CreateGoodsComment activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.showProgressDialog();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content, activity,
				new CommentDoneHandler(this));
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
