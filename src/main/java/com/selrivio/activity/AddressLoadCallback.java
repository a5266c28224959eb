/*
 * Runs the default-address request for the ShoppingYunGouGet screen. A progress dialog covers the
 * request, and a failure becomes a toast. A successful response goes through ResponseDispatcher to
 * AddressLoadHandler.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

class AddressLoadCallback extends HttpResponseHandler {

	final ShoppingYunGouGet get;
	
	
	AddressLoadCallback(final ShoppingYunGouGet get) {
		super();
		this.get = get;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		// AddressLoadHandler reads the body and fills the activity's address fields through this
		// callback's get reference.
		ResponseDispatcher.handleActivityResponse(statusCode, content, get,
				new AddressLoadHandler(this));
	}

	@Override
	public void onStart() {
		get.showProgressDialog();
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		get.showToast(error.getMessage());
	}

	@Override
	public void onFinish() {
		get.removeProgressDialog();
	}
}
