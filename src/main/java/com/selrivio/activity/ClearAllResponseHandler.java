/*
 * Once a clear-all reply succeeds, shows a fixed toast text and reruns the notification refresh
 * task on the MyLetters data loader; the reply body is not read.
 */
package com.selrivio.activity;

import com.selrivio.callback.ResponseHandler;

class ClearAllResponseHandler extends ResponseHandler {

	ClearAllResponseHandler(ClearAllRequestHandler clearallrequesthandler) {
		super();
		requestHandler = clearallrequesthandler;
	}

	@Override
	public void deal(String s) {
		requestHandler.letters.showToast("\u6E05\u7A7A\u6210\u529F");
		requestHandler.letters.dataLoader.execute(requestHandler.letters.notificationRefreshTask);
	}

	final ClearAllRequestHandler requestHandler;
}
