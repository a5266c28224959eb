/*
 * Once the clear reply succeeds, shows a fixed toast text and reruns the message refresh task on
 * the MyLetters data loader so the message list reloads; the body is not read.
 */
package com.selrivio.activity;

import com.selrivio.callback.ResponseHandler;

class ClearMessagesResponseHandler extends ResponseHandler {

	ClearMessagesResponseHandler(ClearMessagesRequestHandler clearmessagesrequesthandler) {
		super();
		requestHandler = clearmessagesrequesthandler;
	}

	@Override
	public void deal(String s) {
		requestHandler.letters.showToast("\u6E05\u7A7A\u6210\u529F");
		requestHandler.letters.dataLoader.execute(requestHandler.letters.messageRefreshTask);
	}

	final ClearMessagesRequestHandler requestHandler;
}
