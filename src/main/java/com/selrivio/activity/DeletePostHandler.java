/*
 * HTTP handler for deleting one reply; the poster it was built with is passed on to
 * DeletePostCallback when the response succeeds. onStart opens the progress dialog, a failure
 * toasts the error's message, and both failure and finish remove the dialog.
 */
package com.selrivio.activity;

import com.selrivio.model.topic.Poster;
import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

// 删除评论请求处理器（启动进度对话框，回调重写，移除进度对话框）
class DeletePostHandler extends HttpResponseHandler {
	InvitationDetail detail;
	private final Poster poster;

	DeletePostHandler(InvitationDetail detail, Poster poster) {
		this.detail = detail;
		this.poster = poster;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content, detail,new DeletePostCallback(this, poster));
	}

	@Override
	public void onStart() {
		// 开始处理，开启进度条对话框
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
