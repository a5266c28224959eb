/*
 * HTTP handler for liking a topic. Success goes through ResponseDispatcher to an empty
 * LikeTopicCallback, while a failure toasts the error, resets the captured topic's is_liked to
 * false and removes the progress dialog. onStart opens nothing, and onFinish also removes the
 * dialog.
 */
package com.selrivio.activity;

import com.selrivio.model.topic.Topic;
import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

//点赞处理器（回调重写，失败时恢复点赞状态）
class LikeTopicHandler extends HttpResponseHandler {
	InvitationDetail detail;
	private final Topic topic;

	LikeTopicHandler(InvitationDetail detail, Topic topic) {
		this.detail = detail;
		this.topic = topic;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content, detail,new LikeTopicCallback(this));
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		detail.showToast(error.getMessage());
		topic.is_liked = false;
		detail.removeProgressDialog();
	}

	@Override
	public void onFinish() {
		detail.removeProgressDialog();
	}
}
