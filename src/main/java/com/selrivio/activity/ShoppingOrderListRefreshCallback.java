/*
 * Refresh callback for the order list. load gives the activity a fresh allOrders buffer and posts
 * a ShoppingOrderListRefreshRunnable. update replaces orderList with the buffered rows.
 */
package com.selrivio.activity;

import com.selrivio.net.loader.ListLoadCallback;

import java.util.ArrayList;

class ShoppingOrderListRefreshCallback extends
      ListLoadCallback {
  final ShoppingOrderList activity;

  ShoppingOrderListRefreshCallback(
      ShoppingOrderList activity) {
    this.activity = activity;
  }

  public void update() {
    this.activity.removeProgressDialog();
    // orderList is cleared before the copy, so an empty reply leaves the list empty instead of
    // stale.
    this.activity.orderList.clear();
    if (this.activity.allOrders != null
        && this.activity.allOrders.size() > 0) {
      this.activity.orderList
          .addAll(this.activity.allOrders);
      // Emptied so a later update does not show these rows again.
      this.activity.allOrders.clear();
    }
    this.activity.adapter
        .notifyDataSetChanged();
    // Ends the pull-to-refresh animation whether or not rows arrived.
    this.activity.listView.stopRefresh();
  }

  public void load() {
    try {
      this.activity.allOrders = new ArrayList();
      this.activity.handler
          .post(new ShoppingOrderListRefreshRunnable(
              this));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
