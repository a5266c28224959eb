/*
 * HTTP callbacks for deleting the current topic: a progress dialog shows on start and is removed
 * on failure or finish, and success goes through ResponseDispatcher to TopicDeleteResult, which
 * closes the screen.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

/**
 * 删除请求
 *
 */
class TopicDeleteRequest extends HttpResponseHandler {
	
	final InvitationDetail detail;

	TopicDeleteRequest(InvitationDetail invitationDetail) {
		this.detail = invitationDetail;
	}

	@Override
	public void onStart() {
		detail.showProgressDialog();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content,
				detail, new TopicDeleteResult(this));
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
