/*
 * HTTP callbacks for pinning or unpinning a topic: success goes through ResponseDispatcher to
 * TopSetResult with the tapped view and this class's topicId string, which TopSetResult treats as
 * the pin value, and a failure shows the error; the progress dialog is removed on failure and
 * finish.
 */
package com.selrivio.activity;

import android.view.View;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

/**
 * 置顶请求类
 *
 */
class TopSetRequest extends HttpResponseHandler {
	
	private final String topicId;
	private final View view;
	final InvitationDetail detail;
	
	TopSetRequest(InvitationDetail invitationDetail, String topicId, View view) {
		this.detail = invitationDetail;
		this.topicId = topicId;
		this.view = view;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content, detail, new TopSetResult(this, topicId, view));
	}

	@Override
	public void onStart() {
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
