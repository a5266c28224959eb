/*
 * HTTP callback for a message page request from MyLetters. On success it goes through
 * ResponseDispatcher to a LoadMessagesCallback built with this handler, the refresh flag and the
 * list loader; on failure it shows the exception message as a toast.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.net.loader.ListLoader;

class MyLettersTabRequestHandler extends HttpResponseHandler {

	MyLettersTabRequestHandler(MyLetters myletters, boolean flag, ListLoader listloader) {
		super();
		letters = myletters;
		refresh = flag;
		callback = listloader;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(int i, String s) {
		ResponseDispatcher.handleActivityResponse(i, s, letters, new LoadMessagesCallback(this, refresh, callback));
	}

	@Override
	public void onFailure(int i, String s, Throwable throwable) {
		// The request never reached update, so both list indicators are stopped here; the
		// progress dialog is removed in onFinish.
		letters.showToast(throwable.getMessage());
		letters.messageListView.stopLoadMore();
		letters.messageListView.stopRefresh();
	}

	@Override
	public void onFinish() {
		letters.removeProgressDialog();
	}

	final MyLetters letters;
	/**
	 * True for a refresh and false when loading another page; it is passed on unchanged to
	 * LoadMessagesCallback.
	 */
	private final boolean refresh;
	private final ListLoader callback;
}
