/*
 * On success, shows the text_operation_1 string, sets resultState to 1, clears the selected photos
 * and comment text, and reloads the messages.
 */
package com.selrivio.activity;

import com.selrivio.R;
import com.selrivio.callback.ResponseHandler;

class SubmitResultDealer extends ResponseHandler {
	final  SubmitRequestHandler requestHandler;

	SubmitResultDealer(
			 SubmitRequestHandler requestHandler) {
		this.requestHandler=requestHandler;
	}

	@Override
	public void deal(String response) {
		requestHandler.conversations.showToast(requestHandler.conversations.getString(R.string.text_operation_1));
		requestHandler.conversations.resultState = 1;
		requestHandler.conversations.selectedPhotos.clear();
		requestHandler.conversations.commentEdit.setText("");
		requestHandler.conversations.loadNewMessages();
	}
}
