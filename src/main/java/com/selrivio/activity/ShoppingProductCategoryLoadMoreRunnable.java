/*
 * Requests the next goods page through extraController with the false flag.
 */
package com.selrivio.activity;

class ShoppingProductCategoryLoadMoreRunnable
      implements Runnable {
  final ShoppingProductCategoryLoadMoreCallback callback;

  ShoppingProductCategoryLoadMoreRunnable(
      ShoppingProductCategoryLoadMoreCallback callback) {
    this.callback = callback;
  }

  public void run() {
    this.callback.activity
        .requestGoods(
            this.callback.activity.goodsList
                .size(),
            this.callback.activity.extraController,
            false);
  }
}
