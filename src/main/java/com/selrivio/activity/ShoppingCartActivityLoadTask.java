/*
 * Posted by ShoppingCartActivityLoadCallback.load; it requests the cart from offset 0 with refresh
 * set to true, so the whole cart is reloaded.
 */
package com.selrivio.activity;

class ShoppingCartActivityLoadTask implements Runnable {
	final ShoppingCartActivityLoadCallback callback;

	ShoppingCartActivityLoadTask(
			ShoppingCartActivityLoadCallback shoppingcartactivityloadcallback) {
		callback = shoppingcartactivityloadcallback;
	}

	@Override
	public void run() {
		callback.owner.loadCart(0, callback.owner.pageRequest, true);
	}
}
