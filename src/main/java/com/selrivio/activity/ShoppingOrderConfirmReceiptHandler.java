/*
 * HTTP callbacks for confirming receipt of an order on ShoppingOrderList. onStart shows a progress
 * dialog, a success body goes to ResponseDispatcher with a
 * ShoppingOrderConfirmReceiptResponseParser, and the dialog is removed on failure and on finish.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

class ShoppingOrderConfirmReceiptHandler
      extends HttpResponseHandler {
  final ShoppingOrderList activity;

  ShoppingOrderConfirmReceiptHandler(
      ShoppingOrderList activity) {
    this.activity = activity;
  }

  public void onSuccess(int statusCode,
      String content) {
    // The parser reaches the list activity through this handler's activity field.
    ResponseDispatcher
        .handleActivityResponse(statusCode,
            content, this.activity,
            new ShoppingOrderConfirmReceiptResponseParser(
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
