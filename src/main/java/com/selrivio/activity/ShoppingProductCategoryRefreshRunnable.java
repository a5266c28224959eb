/*
 * Requests the first goods page at offset 0 through goodsController with the true flag; the
 * refresh callback's load posts it.
 */
package com.selrivio.activity;

class ShoppingProductCategoryRefreshRunnable
      implements Runnable {
  final ShoppingProductCategoryRefreshCallback callback;

  ShoppingProductCategoryRefreshRunnable(
      ShoppingProductCategoryRefreshCallback callback) {
    this.callback = callback;
  }

  public void run() {
    this.callback.activity.requestGoods(0,
        this.callback.activity.goodsController,
        true);
  }
}
