/*
 * Runs on countDownHandler. It empties mallItems, reloads the mall page, then queues
 * ShoppingPageRunnable so page 0 of the guess-like goods is fetched after that.
 */
package com.selrivio.activity;

class ShoppingRefreshRunnable implements Runnable {
	
	final ShoppingRefreshCallback callback;

	ShoppingRefreshRunnable(ShoppingRefreshCallback shoppingRefreshCallback) {
		callback = shoppingRefreshCallback;
	}

	@Override
	public void run() {
		callback.pager.mallItems.clear();
		callback.pager.loadMallPage();
		callback.pager.countDownHandler.post(new ShoppingPageRunnable(this));
	}
}
