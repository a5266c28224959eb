/*
 * Load-more callback for the order list. load gives the activity a fresh allOrders buffer and
 * posts a ShoppingOrderListLoadMoreRunnable. update then appends the buffered rows to orderList.
 */
package com.selrivio.activity;

import com.selrivio.net.loader.ListLoadCallback;

import java.util.ArrayList;

class ShoppingOrderListLoadMoreCallback extends
      ListLoadCallback {
  final ShoppingOrderList activity;

  ShoppingOrderListLoadMoreCallback(
      ShoppingOrderList activity) {
    this.activity = activity;
  }

  public void update() {
    if (this.activity.allOrders != null
        && this.activity.allOrders.size() > 0) {
      // Appended, so rows from earlier pages stay in place.
      this.activity.orderList
          .addAll(this.activity.allOrders);
      // Emptied so a later update cannot append the same rows twice.
      this.activity.allOrders.clear();
    }
    // Notified even when nothing arrived, and then the footer spinner is stopped.
    this.activity.adapter
        .notifyDataSetChanged();
    this.activity.listView.stopLoadMore();
  }

  public void load() {
    try {
      this.activity.allOrders = new ArrayList();
      this.activity.handler
          .post(new ShoppingOrderListLoadMoreRunnable(
              this));
    } catch (Exception e) {
      this.activity.allOrders.clear();
      this.activity
          .showToastInThread(e.getMessage());
    }
  }
}
