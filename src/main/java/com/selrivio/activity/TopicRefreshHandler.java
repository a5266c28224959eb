/*
 * HTTP handler for reloading a topic that passes showStats on to TopicRefreshCallback: true
 * redraws the full stats and goods area, while false only posts a counter update. It shows the
 * progress dialog on start, toasts the error's message on failure, and removes the dialog on
 * failure and on finish.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

//话题刷新处理器（启动进度对话框，回调重写）
class TopicRefreshHandler extends HttpResponseHandler {
	InvitationDetail detail;
	private final boolean showStats;

	TopicRefreshHandler(InvitationDetail detail, boolean showStats) {
		this.detail = detail;
		this.showStats = showStats;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
			ResponseDispatcher.handleActivityResponse(statusCode, content,detail, new TopicRefreshCallback(this, showStats));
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
