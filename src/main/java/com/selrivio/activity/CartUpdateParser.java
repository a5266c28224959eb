/*
 * Discards the response body and re-executes the activity's pageRequest, so the shown cart matches
 * the server after an update.
 */
package com.selrivio.activity;

import com.selrivio.callback.ResponseHandler;

class CartUpdateParser extends ResponseHandler {
	final CartUpdateResponseHandler owner;
	
	CartUpdateParser(CartUpdateResponseHandler cartupdateresponsehandler) {
		owner = cartupdateresponsehandler;
	}

	@Override
	public void deal(String s) {
		owner.owner.requestManager.execute(owner.owner.pageRequest);
	}
}
