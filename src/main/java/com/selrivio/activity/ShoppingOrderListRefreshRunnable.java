/*
 * Loads the first order page at offset 0 with refreshTask and the true flag;
 * ShoppingOrderListRefreshCallback.load posts it.
 */
package com.selrivio.activity;

class ShoppingOrderListRefreshRunnable
      implements Runnable {
  final ShoppingOrderListRefreshCallback callback;

  ShoppingOrderListRefreshRunnable(
      ShoppingOrderListRefreshCallback callback) {
    this.callback = callback;
  }

  public void run() {
    this.callback.activity.loadOrderPage(0,
        this.callback.activity.refreshTask, true);
  }
}
