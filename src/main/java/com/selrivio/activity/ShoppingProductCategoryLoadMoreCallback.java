/*
 * Load-more callback for the goods list. load gives the activity a fresh newGoods buffer and posts
 * a ShoppingProductCategoryLoadMoreRunnable. update appends the buffer to goodsList.
 */
package com.selrivio.activity;

import com.selrivio.net.loader.ListLoadCallback;

import java.util.ArrayList;

class ShoppingProductCategoryLoadMoreCallback
       extends ListLoadCallback {
  final ShoppingProductCatogoryActivity activity;

  ShoppingProductCategoryLoadMoreCallback(
      ShoppingProductCatogoryActivity activity) {
    this.activity = activity;
  }

  public void update() {
    if (this.activity.newGoods != null
        && this.activity.newGoods.size() > 0) {
      // Appended, so goods from earlier pages stay in place.
      this.activity.goodsList
          .addAll(this.activity.newGoods);
      // Emptied so a later update cannot add the same goods twice.
      this.activity.newGoods.clear();
    }
    // Notified even when nothing arrived, and then the footer spinner is stopped.
    this.activity.adapter
        .notifyDataSetChanged();
    this.activity.listView.stopLoadMore();
  }

  public void load() {
    try {
      this.activity.newGoods = new ArrayList();
      this.activity.handler
          .post(new ShoppingProductCategoryLoadMoreRunnable(
              this));
    } catch (Exception e) {
      this.activity.newGoods.clear();
      this.activity
          .showToastInThread(e.getMessage());
      e.printStackTrace();
    }
  }
}
