/*
 * Posted by ShoppingCartFragmentLoadCallback.load; it calls loadCarts with the fragment's pager
 * and true, so parsing resets the list, the total and select-all.
 */
package com.selrivio.activity;

class ShoppingCartFragmentLoadTask implements Runnable {
	final ShoppingCartFragmentLoadCallback callback;

	ShoppingCartFragmentLoadTask(
			ShoppingCartFragmentLoadCallback shoppingcartfragmentloadcallback) {
		callback = shoppingcartfragmentloadcallback;
	}

	@Override
	public void run() {
		callback.owner.loadCarts(0, callback.owner.pager, true);
	}
}
