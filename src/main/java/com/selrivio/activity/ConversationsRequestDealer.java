/*
 * Receives the response body that ConversationsRequestHandler's dispatch passes on, and hands it
 * to the activity's parseRecentMessages for parsing.
 */
package com.selrivio.activity;

import com.selrivio.callback.ResponseHandler;

class ConversationsRequestDealer extends ResponseHandler {
	final  ConversationsRequestHandler requestHandler;

	ConversationsRequestDealer(
			 ConversationsRequestHandler requestHandler) {
		this.requestHandler = requestHandler;
	}

	@Override
	public void deal(String response) {
		requestHandler.conversations.parseRecentMessages(response);
	}
}
