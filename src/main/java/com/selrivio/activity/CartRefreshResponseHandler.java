/*
 * Wraps one cart request in a progress dialog and turns a successful response into a
 * CartRefreshParser, which reloads the cart page. A failure shows the throwable's message as a
 * toast.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;

class CartRefreshResponseHandler extends HttpResponseHandler {
	final ShoppingCartActivity owner;
	
	CartRefreshResponseHandler(ShoppingCartActivity shoppingcartactivity) {
		owner = shoppingcartactivity;
	}

	@Override
	public void onStart() {
		owner.showProgressDialog();
	}

	@Override
	public void onSuccess(int i, String s) {
		ResponseDispatcher.handleActivityResponse(i, s, owner,
				new CartRefreshParser(this));
	}

	@Override
	public void onFailure(int i, String s, Throwable throwable) {
		// Dismisses the dialog here as well as in onFinish, so the dialog also closes if finish
		// does not follow a failure.
		owner.showToast(throwable.getMessage());
		owner.removeProgressDialog();
	}

	@Override
	public void onFinish() {
		owner.removeProgressDialog();
	}
}
