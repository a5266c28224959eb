/*
 * Carries the ListLoader and clear flag from ConversationsSendHandler through dispatch, then calls
 * the activity's parseHistory with the response, so the clear choice made when the request started
 * reaches the parser.
 */
package com.selrivio.activity;

import com.selrivio.net.loader.ListLoader;
import com.selrivio.callback.ResponseHandler;

class ConversationsSendDealer extends ResponseHandler {
	final  ConversationsSendHandler sendHandler;
	private final ListLoader callback;

	private final boolean clear;

	ConversationsSendDealer(
			 ConversationsSendHandler sendHandler,
			ListLoader callback, boolean clear) {
		this.sendHandler = sendHandler;
		this.callback = callback;
		this.clear = clear;
	}

	@Override
	public void deal(String response) {
		sendHandler.conversations.parseHistory(response, callback, clear);
	}
}
