package com.selrivio.activity;

import com.selrivio.model.ShoppingOrderListItem;

class ShoppingOrderListLoadMoreRunnable
      implements Runnable {
  final ShoppingOrderListLoadMoreCallback callback;

  ShoppingOrderListLoadMoreRunnable(
      ShoppingOrderListLoadMoreCallback callback) {
    this.callback = callback;
  }

  public void run() {
    // The offset is the number of orders shown: each order's rows end with one summary row (type 2).
    int orders = 0;
    for (ShoppingOrderListItem item : this.callback.activity.orderList) {
      if (item.item_type == 2) {
        orders++;
      }
    }
    this.callback.activity
        .loadOrderPage(
            orders,
            this.callback.activity.loadMoreTask,
            false);
  }
}
