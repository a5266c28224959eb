/*
 * Paging callback for ShoppingCartActivity's cart list. load installs an empty fetchedItems buffer
 * and posts a task that requests the cart. update replaces cartItems with whatever was fetched,
 * refreshes the adapter and ends the refresh indicator.
 */
package com.selrivio.activity;

import com.selrivio.net.loader.ListLoadCallback;

import java.util.ArrayList;

class ShoppingCartActivityLoadCallback extends ListLoadCallback {
	final ShoppingCartActivity owner;
	
	ShoppingCartActivityLoadCallback(ShoppingCartActivity shoppingcartactivity) {
		owner = shoppingcartactivity;
	}

	@Override
	public void update() {
		// Clears before copying, so an empty or null fetch leaves the cart list empty instead of
		// keeping stale rows.
		owner.cartItems.clear();
		if (owner.fetchedItems != null && owner.fetchedItems.size() > 0) {
			owner.cartItems.addAll(owner.fetchedItems);
			owner.fetchedItems.clear();
		}
		owner.cartAdapter.notifyDataSetChanged();
		owner.cartList.stopRefresh();
	}

	@Override
	public void load() {
		try {
			// A fresh buffer per load, so items from an earlier load are never carried into this
			// one.
			owner.fetchedItems = new ArrayList();
			owner.handler.post(new ShoppingCartActivityLoadTask(this));
			return;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
