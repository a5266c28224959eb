/*
 * HTTP callbacks for creating a topic: onSuccess is routed by ResponseDispatcher to a
 * TopicCreateDeal, onFinish removes the progress dialog, and onFailure toasts the error message
 * and removes the dialog.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

class TopicCreateHandler2 extends HttpResponseHandler {
	final InvitationCreate host;

	TopicCreateHandler2(InvitationCreate host) {
		this.host = host;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onFinish() {
		host.removeProgressDialog();
	}

	@Override
	public void onSuccess(int statusCode, String content) {

		ResponseDispatcher.handleActivityResponse(statusCode, content,
				host, new TopicCreateDeal(this));
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		host.showToast(error.getMessage());
		host.removeProgressDialog();
	}
}
