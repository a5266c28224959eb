/*
 * Once the clear reply succeeds, shows a fixed toast text and reruns the letter refresh task on
 * the MyLetters data loader so the tip list reloads; the body is not read.
 */
package com.selrivio.activity;

import com.selrivio.callback.ResponseHandler;

class ClearImTipsResponseHandler extends ResponseHandler {

	ClearImTipsResponseHandler(ClearImTipsRequestHandler clearimtipsrequesthandler) {
		super();
		requestHandler = clearimtipsrequesthandler;
	}

	@Override
	public void deal(String s) {
		requestHandler.letters.showToast("\u6E05\u7A7A\u6210\u529F");
		requestHandler.letters.dataLoader.execute(requestHandler.letters.letterRefreshTask);
	}

	final ClearImTipsRequestHandler requestHandler;
}
