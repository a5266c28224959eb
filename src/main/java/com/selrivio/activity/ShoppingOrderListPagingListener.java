/*
 * Maps the list view's pull-to-refresh gesture to refreshTask and its load-more gesture to
 * loadMoreTask, each run through the activity's dataManager.
 */
package com.selrivio.activity;

import com.selrivio.zero.listener.ActionListener;

class ShoppingOrderListPagingListener implements
      ActionListener {
  final ShoppingOrderList activity;

  ShoppingOrderListPagingListener(
      ShoppingOrderList activity) {
    this.activity = activity;
  }

  public void onRefresh() {
    this.activity.dataManager
        .execute(this.activity.refreshTask);
  }

  public void onLoadMore() {
    this.activity.dataManager
        .execute(this.activity.loadMoreTask);
  }
}
