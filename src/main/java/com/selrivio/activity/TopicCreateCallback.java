/*
 * Tracks the topic-create request of TopicCreate: nothing happens on start, and a successful body
 * goes to ResponseDispatcher with TopicCreateHandler. A failure toasts the error message, and both
 * failure and finish remove the progress dialog.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

class TopicCreateCallback extends HttpResponseHandler {

	final TopicCreate outer;

	TopicCreateCallback(TopicCreate outer) {
		this.outer = outer;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content, outer,
				new TopicCreateHandler(this));
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		outer.showToast(error.getMessage());
		outer.removeProgressDialog();
	}

	@Override
	public void onFinish() {
		outer.removeProgressDialog();
	}
}
