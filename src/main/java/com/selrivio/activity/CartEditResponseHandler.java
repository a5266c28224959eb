/*
 * Handles the HTTP callbacks for a cart list request made by ShoppingCartActivity. A successful
 * body goes through ResponseDispatcher to a CartEditParser built with the same loader and flag. A
 * failure shows the error message as a toast. Each outcome ends by dismissing the progress dialog
 * and stopping both pull indicators of cartList.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.net.loader.ListLoader;

class CartEditResponseHandler extends HttpResponseHandler {
	private final ListLoader loader;
	private final boolean refresh;
	final ShoppingCartActivity owner;
	
	CartEditResponseHandler(ShoppingCartActivity shoppingcartactivity,
			ListLoader listloader, boolean flag) {
		owner = shoppingcartactivity;
		loader = listloader;
		refresh = flag;
	}

	/**
	 * Shows no progress dialog here, though onFailure and onFinish still call
	 * removeProgressDialog.
	 */
	@Override
	public void onStart() {

	}

	@Override
	public void onSuccess(int i, String s) {
		ResponseDispatcher.handleActivityResponse(i, s, owner,
				new CartEditParser(this, loader, refresh));
	}

	@Override
	public void onFailure(int i, String s, Throwable throwable) {
		owner.showToast(throwable.getMessage());
		owner.removeProgressDialog();
	}

	/**
	 * Stops both loadMore and refresh, because this handler does not record which gesture started
	 * the request.
	 */
	@Override
	public void onFinish() {
		owner.removeProgressDialog();
		owner.cartList.stopLoadMore();
		owner.cartList.stopRefresh();
	}
}
