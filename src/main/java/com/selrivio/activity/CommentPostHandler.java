/*
 * HTTP handler for posting a reply. onStart shows the progress dialog, a success response goes
 * through ResponseDispatcher to a CommentPostCallback, and a failure toasts the error's message.
 * Both failure and finish remove the dialog.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

// 评论回复处理器（启动进度对话框，回调重写）
class CommentPostHandler extends HttpResponseHandler {
	InvitationDetail detail;

	CommentPostHandler(InvitationDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content, detail,new CommentPostCallback(this));
	}

	@Override
	public void onStart() {
		detail.showProgressDialog();
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		detail.showToast(error.getMessage());
		detail.removeProgressDialog();
	}

	@Override
	public void onFinish() {
		detail.removeProgressDialog();
	}
}
