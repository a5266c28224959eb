/*
 * HTTP callback for binding a third-party account. On success it first parks a
 * ThirdPartyBindDealer in ResponseDispatcher.pendingCallback, then hands the response to
 * ThirdPartyLoginCallbackDealer. onFinish clears the parked callback and removes the dialog.
 * Failures show the error message.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;

class ThirdPartyBindCallback extends HttpResponseHandler {

  final RegisterActivity activity;

  ThirdPartyBindCallback(RegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(int code, String content) {
    // kept by the dispatcher until this request finishes
    ResponseDispatcher.pendingCallback = new ThirdPartyBindDealer(this);
    // Runs after the pending callback is set, so the callback is already in place while the
    // dispatcher handles this response.
    ResponseDispatcher.handleActivityResponse(code, content, activity, new ThirdPartyLoginCallbackDealer(this));
  }

  @Override
  public void onStart() {
    activity.showProgressDialog();
  }

  @Override
  public void onFailure(int arg0, String arg1, Throwable arg2) {
    activity.showToast(arg2.getMessage());
    activity.removeProgressDialog();
  }

  @Override
  public void onFinish() {
    ResponseDispatcher.pendingCallback = null;
    activity.removeProgressDialog();
  }
}
