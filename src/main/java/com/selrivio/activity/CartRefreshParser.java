/*
 * Ignores the response body and re-runs the activity's pageRequest, so the cart list reloads from
 * the server after a successful call.
 */
package com.selrivio.activity;

import com.selrivio.callback.ResponseHandler;

class CartRefreshParser extends ResponseHandler {

	final CartRefreshResponseHandler owner;
	
	CartRefreshParser(CartRefreshResponseHandler cartrefreshresponsehandler) {
		owner = cartrefreshresponsehandler;
	}

	@Override
	public void deal(String s) {
		owner.owner.requestManager.execute(owner.owner.pageRequest);
	}
}
