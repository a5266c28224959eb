/*
 * Shows a progress dialog while a WorkMainPage comment is deleted. When ResponseDispatcher passes
 * the success body on, it removes that comment from comments and refreshes commentAdapter. A
 * failure shows the error message, and onFinish removes the dialog.
 */
package com.welbelio.lu.activity;

import com.selrivio.callback.ResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.model.Work;
import com.selrivio.net.http.HttpResponseHandler;

/**
 * Result of deleting one of WorkMainPage's comments: once the server has deleted it, it leaves the
 * list.
 */
class DeleteCommentResponseHandler extends HttpResponseHandler {

	final WorkMainPage activity;
	private final Work.WorkComment comment;

	DeleteCommentResponseHandler(WorkMainPage activity, Work.WorkComment comment) {
		this.activity = activity;
		this.comment = comment;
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
				// Removal goes by the comment object captured at construction, not by a row index,
				// so rows that moved while the request ran do not change which comment leaves.
				activity.comments.remove(comment);
				activity.commentAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		activity.showToast(error.getMessage());
	}

	@Override
	public void onFinish() {
		activity.removeProgressDialog();
	}
}
