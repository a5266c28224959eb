/*
 * Posted by ShoppingRefreshRunnable, it asks the pager for guess-like goods page 0 through the
 * pager's firstPageCallback, with the final flag true.
 */
package com.selrivio.activity;

class ShoppingPageRunnable implements Runnable {

	final ShoppingRefreshRunnable runnable;
	
	ShoppingPageRunnable(ShoppingRefreshRunnable shoppingRefreshRunnable) {
		runnable = shoppingRefreshRunnable;
	}

	@Override
	public void run() {
		runnable.callback.pager.loadGuessLikeGoods(0,
				runnable.callback.pager.firstPageCallback, true);
	}
}
