/*
 * HTTP callbacks for cancelling an order on ShoppingOrderList. onStart shows a progress dialog, a
 * success body goes to ResponseDispatcher with a ShoppingOrderCancelResponseParser, and the dialog
 * is removed on failure and on finish.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

class ShoppingOrderCancelHandler extends
      HttpResponseHandler {
  final ShoppingOrderList activity;

  ShoppingOrderCancelHandler(
      ShoppingOrderList activity) {
    this.activity = activity;
  }

  public void onSuccess(int statusCode,
      String content) {
    // The parser reaches the list activity through this handler's activity field.
    ResponseDispatcher
        .handleActivityResponse(statusCode,
            content, this.activity,
            new ShoppingOrderCancelResponseParser(
                this));
  }

  public void onStart() {
    this.activity.showProgressDialog();
  }

  public void onFailure(int statusCode,
      String content, Throwable error) {
    this.activity.showToast(error.getMessage());
    this.activity.removeProgressDialog();
  }

  public void onFinish() {
    this.activity.removeProgressDialog();
  }
}
