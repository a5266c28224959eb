/*
 * HTTP callbacks for a history request. The loader and clear flag given at construction go to a
 * ConversationsSendDealer on success, which hands them to parseHistory. Failure toasts the error
 * text, and finish removes the progress dialog and stops both the refresh and the load-more
 * indicators.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.callback.result.ResponseDispatcher;

class ConversationsSendHandler extends HttpResponseHandler {
	final  MyLettersConversations conversations;
	private final ListLoader callback;

	/**
	 * Not read in this class; it only travels on to parseHistory.
	 */
	private final boolean clear;

	ConversationsSendHandler(
			 MyLettersConversations convs, ListLoader callback,
			boolean clear) {
		conversations = convs;
		this.callback = callback;
		this.clear = clear;
	}

	@Override
	public void onFailure(int statusCode, String response,
			Throwable error) {
		conversations.showToast(error.getMessage());
		conversations.removeProgressDialog();

	}

	@Override
	public void onFinish() {
		conversations.removeProgressDialog();
		conversations.listView.stopLoadMore();
		conversations.listView.stopRefresh();
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(int statusCode, String response) {
		ResponseDispatcher.handleActivityResponse(statusCode, response, conversations, new ConversationsSendDealer(this, callback, clear));
	}
}
