/*
 * Receives the reply to a page request for the followed-users list. A success goes through
 * ResponseDispatcher to an AttentionListParser, which gets the ListLoader so it can signal
 * completion. A failure shows the error message, onFinish removes the progress dialog, and onStart
 * does nothing.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.net.loader.ListLoader;

class AttentionListHandler extends HttpResponseHandler {
	final PersonalAttention attention;
	private final ListLoader callback;

	AttentionListHandler(PersonalAttention attention, ListLoader callback) {
		this.attention = attention;
		this.callback = callback;
	}

	@Override
	public void onSuccess(int arg0, String arg1) {
		ResponseDispatcher.handleActivityResponse(arg0, arg1, attention,
				new AttentionListParser(this, callback));
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onFailure(int arg0, String arg1, Throwable arg2) {
		attention.showToast(arg2.getMessage());
	}

	@Override
	public void onFinish() {
		attention.removeProgressDialog();
	}

}
