/*
 * Receives the response to UpdateUtil.checkUpdate. A success hands the status and body to
 * ResponseDispatcher with an UpdateCheckCallback, carrying the flag that checkUpdate passed in. A
 * failure shows the error message and clears UpdateUtil.updating.
 */
package com.selrivio.net;

import android.widget.Toast;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;

class VersionCheckHandler extends HttpResponseHandler {
	
	final UpdateUtil updateUtil;
	
	private final boolean forceUpdate;

	VersionCheckHandler(UpdateUtil updateUtil, boolean forceUpdate) {
		this.updateUtil = updateUtil;
		this.forceUpdate = forceUpdate;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleContextResponse(statusCode, content, updateUtil.context, new UpdateCheckCallback(this, forceUpdate));
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		Toast.makeText(updateUtil.context, error.getMessage(), Toast.LENGTH_SHORT).show();
		// Clearing the flag lets a later checkUpdate send a new request.
		UpdateUtil.updating = false;
	}
}
