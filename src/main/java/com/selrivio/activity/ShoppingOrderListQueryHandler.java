/*
 * HTTP callbacks for an order-list page. A success body goes to ResponseDispatcher with a
 * ShoppingOrderListParser, which gets this handler's append flag and ListLoader. The progress
 * dialog is removed on failure and on finish.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.callback.result.ResponseDispatcher;

class ShoppingOrderListQueryHandler extends
      HttpResponseHandler {
  final ShoppingOrderList activity;
  private final ListLoader callback;
  private final boolean append;

  ShoppingOrderListQueryHandler(
      ShoppingOrderList activity, boolean append,
      ListLoader callback) {
    this.activity = activity;
    this.append = append;
    this.callback = callback;
  }

  public void onSuccess(int statusCode,
      String content) {
    // The parser reads the activity through this handler, so both must point at the same
    // ShoppingOrderList.
    ResponseDispatcher
        .handleActivityResponse(statusCode,
            content, this.activity,
            new ShoppingOrderListParser(this,
                this.append, this.callback));
  }

  /**
   * Left empty, so no progress dialog is shown when a page request starts.
   */
  public void onStart() {
  }

  public void onFailure(int statusCode,
      String content, Throwable error) {
    // Only the throwable's message is shown; the content argument is ignored.
    this.activity.showToast(error.getMessage());
    this.activity.removeProgressDialog();
  }

  public void onFinish() {
    this.activity.removeProgressDialog();
  }
}
