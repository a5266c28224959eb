/*
 * Receives the reply to ConfigService.requestHeartbeatWithListener and passes a successful one
 * through ResponseDispatcher to NewestConfigVersionResultHandler; start, failure and finish do
 * nothing.
 */
package com.selrivio.config;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

class NewestConfigVersionHandler extends HttpResponseHandler {
	final ConfigService service;

	NewestConfigVersionHandler(ConfigService service) {
		this.service = service;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleContextResponse(statusCode,
				content, service, new NewestConfigVersionResultHandler(this));
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
	}

	@Override
	public void onFinish() {
	}
}
