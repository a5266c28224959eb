/*
 * Receives a page of the fans list. A success goes through ResponseDispatcher to a FansListParser
 * that carries the ListLoader. A failure shows the error message, onFinish removes the progress
 * dialog, and onStart does nothing.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.net.loader.ListLoader;

class FansListHandler extends HttpResponseHandler {
	final PersonalFans fans;
	private final ListLoader callback;

	FansListHandler(PersonalFans fans, ListLoader callback) {
		this.fans = fans;
		this.callback = callback;
	}

	@Override
	public void onSuccess(int arg0, String arg1) {
		ResponseDispatcher.handleActivityResponse(arg0, arg1, fans, new FansListParser(
				this, callback));
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onFailure(int arg0, String arg1, Throwable arg2) {
		fans.showToast(arg2.getMessage());
	}

	@Override
	public void onFinish() {
		fans.removeProgressDialog();
	}

}
