/*
 * Shows a progress dialog while a cart update request runs. On success it hands the body to a
 * CartUpdateParser, which reloads the cart page. A failure shows the throwable's message as a
 * toast.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;

class CartUpdateResponseHandler extends HttpResponseHandler {
	final ShoppingCartActivity owner;
	
	CartUpdateResponseHandler(ShoppingCartActivity shoppingcartactivity) {
		owner = shoppingcartactivity;
	}

	@Override
	public void onStart() {
		owner.showProgressDialog();
	}

	@Override
	public void onSuccess(int i, String s) {
		ResponseDispatcher.handleActivityResponse(i, s, owner,
				new CartUpdateParser(this));
	}

	/**
	 * Dismisses the dialog here as well as in onFinish, so a failure leaves no dialog open.
	 */
	@Override
	public void onFailure(int i, String s, Throwable throwable) {
		owner.showToast(throwable.getMessage());
		owner.removeProgressDialog();
	}

	@Override
	public void onFinish() {
		owner.removeProgressDialog();
	}
}
