/*
 * Maps the goods list's pull-to-refresh gesture to goodsController and its load-more gesture to
 * extraController, each run through requestManager.
 */
package com.selrivio.activity;

import com.selrivio.zero.listener.ActionListener;

class ShoppingProductCategoryPagingListener
      implements ActionListener {
  final ShoppingProductCatogoryActivity activity;

  ShoppingProductCategoryPagingListener(
      ShoppingProductCatogoryActivity activity) {
    this.activity = activity;
  }

  public void onRefresh() {
    this.activity.requestManager
        .execute(this.activity.goodsController);
  }

  public void onLoadMore() {
    this.activity.requestManager
        .execute(this.activity.extraController);
  }
}
