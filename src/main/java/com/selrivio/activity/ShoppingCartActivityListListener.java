/*
 * Maps the activity cart list's pull-to-refresh to a re-execution of pageRequest.
 */
package com.selrivio.activity;

import com.selrivio.zero.listener.ActionListener;

class ShoppingCartActivityListListener implements ActionListener {
	final ShoppingCartActivity owner;
	
	ShoppingCartActivityListListener(ShoppingCartActivity shoppingcartactivity) {
		owner = shoppingcartactivity;
	}

	@Override
	public void onRefresh() {
		owner.requestManager.execute(owner.pageRequest);
	}

	/**
	 * Does nothing, so load-more gestures on the cart list request no data.
	 */
	@Override
	public void onLoadMore() {

	}
}
