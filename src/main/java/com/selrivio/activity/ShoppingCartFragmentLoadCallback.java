/*
 * Paging callback for ShoppingCartFragment. load installs an empty pendingItems list and posts a
 * task that calls loadCarts. update moves the parsed items into cartItems, notifies the adapter
 * and stops the refresh indicator.
 */
package com.selrivio.activity;

import com.selrivio.net.loader.ListLoadCallback;

import java.util.ArrayList;

class ShoppingCartFragmentLoadCallback extends ListLoadCallback {
	final ShoppingCartFragment owner;
	
	ShoppingCartFragmentLoadCallback(
			ShoppingCartFragment shoppingcartfragment) {
		owner = shoppingcartfragment;
	}

	@Override
	public void update() {
		// Clears first, so a null or empty pendingItems leaves an empty list rather than the
		// previous cart.
		owner.cartItems.clear();
		if (owner.pendingItems != null && owner.pendingItems.size() > 0) {
			owner.cartItems.addAll(owner.pendingItems);
			owner.pendingItems.clear();
		}
		owner.adapter.notifyDataSetChanged();
		owner.listView.stopRefresh();
	}

	@Override
	public void load() {
		try {
			// A new buffer per load; parseCarts clears and fills this list.
			owner.pendingItems = new ArrayList();
			owner.handler.post(new ShoppingCartFragmentLoadTask(this));
			return;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
