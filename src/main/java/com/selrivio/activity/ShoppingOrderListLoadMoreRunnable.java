package com.selrivio.activity;

class ShoppingOrderListLoadMoreRunnable
      implements Runnable {
  final ShoppingOrderListLoadMoreCallback callback;

  ShoppingOrderListLoadMoreRunnable(
      ShoppingOrderListLoadMoreCallback callback) {
    this.callback = callback;
  }

  public void run() {
    // The offset is the current number of shown rows in orderList.
    this.callback.activity
        .loadOrderPage(
            this.callback.activity.orderList
                .size(),
            this.callback.activity.loadMoreTask,
            false);
  }
}
