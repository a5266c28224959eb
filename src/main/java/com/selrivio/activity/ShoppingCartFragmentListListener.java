/*
 * Maps the cart fragment's pull-to-refresh to executing pager through the DataManager; load-more
 * does nothing.
 */
package com.selrivio.activity;

import com.selrivio.zero.listener.ActionListener;

class ShoppingCartFragmentListListener implements ActionListener {

	final ShoppingCartFragment owner;
	
	ShoppingCartFragmentListListener(
			ShoppingCartFragment shoppingcartfragment) {
		owner = shoppingcartfragment;
	}

	@Override
	public void onRefresh() {
		owner.loader.execute(owner.pager);
	}

	@Override
	public void onLoadMore() {

	}

}
