/*
 * HTTP callbacks for a goods page. A success body goes to ResponseDispatcher with a
 * ShoppingProductCategoryQueryParser, which gets this handler's ListLoader and append flag.
 * Failure and finish both remove the progress dialog.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.callback.result.ResponseDispatcher;

class ShoppingProductCategoryQueryHandler
      extends HttpResponseHandler {
  final ShoppingProductCatogoryActivity activity;
  private final ListLoader callback;
  private final boolean append;

  ShoppingProductCategoryQueryHandler(
      ShoppingProductCatogoryActivity activity,
      ListLoader callback, boolean append) {
    this.activity = activity;
    this.callback = callback;
    this.append = append;
  }

  public void onSuccess(int statusCode,
      String content) {
    ResponseDispatcher
        .handleActivityResponse(statusCode,
            content, this.activity,
            new ShoppingProductCategoryQueryParser(
                this, this.callback, this.append));
  }

  /**
   * Left empty, so starting a goods request shows no dialog.
   */
  public void onStart() {
  }

  public void onFailure(int statusCode,
      String content, Throwable error) {
    this.activity.showToast(error.getMessage());
    this.activity.removeProgressDialog();
  }

  /**
   * Stops both the load-more and the refresh indicators, whichever gesture started the request, so
   * neither spinner is left running.
   */
  public void onFinish() {
    this.activity.removeProgressDialog();
    this.activity.listView.stopLoadMore();
    this.activity.listView.stopRefresh();
  }
}
