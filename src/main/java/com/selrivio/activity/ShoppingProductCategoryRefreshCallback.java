/*
 * Refresh callback for the goods list. load gives the activity a fresh newGoods buffer and posts a
 * ShoppingProductCategoryRefreshRunnable. update replaces goodsList with the buffer.
 */
package com.selrivio.activity;

import com.selrivio.net.loader.ListLoadCallback;

import java.util.ArrayList;

class ShoppingProductCategoryRefreshCallback
       extends ListLoadCallback {
  final ShoppingProductCatogoryActivity activity;

  ShoppingProductCategoryRefreshCallback(
      ShoppingProductCatogoryActivity activity) {
    this.activity = activity;
  }

  public void update() {
    // goodsList is cleared first, so an empty reply leaves the list empty instead of showing old
    // goods.
    this.activity.goodsList.clear();
    if (this.activity.newGoods != null
        && this.activity.newGoods.size() > 0) {
      this.activity.goodsList
          .addAll(this.activity.newGoods);
      // Emptied so a later update does not show these goods again.
      this.activity.newGoods.clear();
    }
    this.activity.adapter
        .notifyDataSetChanged();
    // Ends the pull-to-refresh animation whether or not goods arrived.
    this.activity.listView.stopRefresh();
  }

  public void load() {
    try {
      this.activity.newGoods = new ArrayList();
      this.activity.handler
          .post(new ShoppingProductCategoryRefreshRunnable(
              this));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
