/*
 * Receives the reply to the fallback config request and passes a successful one, through
 * ResponseDispatcher and the manager's context, to FallbackConfigParser. Start, failure and finish
 * do nothing, so a failed request changes no stored values.
 */
package com.selrivio.config;

import com.selrivio.LuApplication;
import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

class FallbackConfigHandler extends HttpResponseHandler {
	final ConfigManager manager;
	private final LuApplication app;

	FallbackConfigHandler(ConfigManager manager, LuApplication app) {
		this.manager = manager;
		this.app = app;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleContextResponse(statusCode,
				content, manager.context, new FallbackConfigParser(this, app));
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
