package com.selrivio.activity;

import com.selrivio.R;
import com.selrivio.callback.ResponseHandler;

/**
 * A posted goods comment: tells the user it went through and closes the comment screen.
 */
class CommentDoneHandler extends ResponseHandler {
	final CommentCallback callback;

	CommentDoneHandler(CommentCallback callback) {
		this.callback = callback;
	}

	@Override
	public void deal(String content) {
		callback.activity.showToast(callback.activity.getString(R.string.text_operation_1));
		callback.activity.finish();
	}
}
