package com.welbelio.lu.activity;

import com.selrivio.callback.ResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;

/**
 * Result of WorkMainPage's comment or "want" mark: a comment clears the box; either way the work
 * is loaded again, which redraws its state and reloads the comments.
 */
class PostCommentResponseHandler extends HttpResponseHandler {

	final WorkMainPage activity;
	private final String type;

	PostCommentResponseHandler(WorkMainPage activity, String type) {
		this.activity = activity;
		this.type = type;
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
				if (WorkMainPage.TYPE_COMMENT.equals(type)) {
					activity.commentInput.setText("");
				}
				activity.loadWork(true);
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
