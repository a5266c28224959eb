/*
 * Passes a successful goods reply straight to the activity's parseGoods, with the loader and
 * append flag given at construction.
 */
package com.selrivio.activity;

import com.selrivio.net.loader.ListLoader;
import com.selrivio.callback.ResponseHandler;

class ShoppingProductCategoryQueryParser
      extends ResponseHandler {
  final ShoppingProductCategoryQueryHandler handler;
  private final ListLoader callback;
  private final boolean append;

  ShoppingProductCategoryQueryParser(
      ShoppingProductCategoryQueryHandler handler,
      ListLoader callback, boolean append) {
    this.handler = handler;
    this.callback = callback;
    this.append = append;
  }

  public void deal(String content) {
    this.handler.activity.parseGoods(
        content, this.callback, this.append);
  }
}
