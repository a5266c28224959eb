/*
 * After a send succeeds, shows a toast, clears the selected photos and the comment text, and then
 * reloads the messages.
 */
package com.selrivio.activity;

import com.selrivio.callback.ResponseHandler;

class SendMessageResultDealer extends ResponseHandler {
	final  SendMessageRequestHandler requestHandler;
	SendMessageResultDealer(
			final  SendMessageRequestHandler requestHandler) {
		this.requestHandler=requestHandler;
	}
	@Override
	public void deal(String response) {
		requestHandler.conversations.showToast("发送成功");
		requestHandler.conversations.selectedPhotos.clear();
		requestHandler.conversations.commentEdit.setText("");
		requestHandler.conversations.loadNewMessages();
	}
}
