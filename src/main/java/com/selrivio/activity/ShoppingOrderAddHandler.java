/*
 * HTTP callbacks for adding an order from ShoppingOrderListAddOrder. onStart shows a progress
 * dialog, a success body goes to ResponseDispatcher with a ShoppingOrderAddResponseParser, and the
 * dialog is removed on failure and on finish.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

class ShoppingOrderAddHandler extends
      HttpResponseHandler {
  final ShoppingOrderListAddOrder activity;

  ShoppingOrderAddHandler(
      ShoppingOrderListAddOrder activity) {
    this.activity = activity;
  }

  public void onSuccess(int statusCode,
      String content) {
    // The parser reaches the activity through this handler's activity field.
    ResponseDispatcher
        .handleActivityResponse(statusCode,
            content, this.activity,
            new ShoppingOrderAddResponseParser(
                this));
  }

  public void onStart() {
    this.activity.showProgressDialog();
  }

  public void onFailure(int statusCode,
      String content, Throwable error) {
    // Only the throwable's message is shown; the response body is not read.
    this.activity.showToast(error.getMessage());
    this.activity.removeProgressDialog();
  }

  public void onFinish() {
    this.activity.removeProgressDialog();
  }
}
