/*
 * Handles a cloud-list request for ShoppingYunGouMe. It passes successful responses, together with
 * the reload flag given at construction, to CloudPageHandler.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

class MeLoadCallback extends HttpResponseHandler {

	private final boolean reload;

	final ShoppingYunGouMe me;

	
	MeLoadCallback(final ShoppingYunGouMe me, boolean reload) {
		super();
		this.me = me;
		this.reload = reload;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content, me,
				new CloudPageHandler(this, reload));
	}

	/**
	 * No dialog is shown here. onFailure and onFinish only dismiss a dialog the activity may
	 * already have opened.
	 */
	@Override
	public void onStart() {
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		me.showToast(error.getMessage());
		me.removeProgressDialog();
	}

	@Override
	public void onFinish() {
		me.removeProgressDialog();
	}
}
