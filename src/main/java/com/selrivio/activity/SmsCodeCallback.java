/*
 * HTTP callback for requesting an SMS verification code. A success goes through ResponseDispatcher
 * to SmsCodeDealer, which confirms the code was sent. A failure shows the error message and
 * removes the progress dialog.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;

class SmsCodeCallback extends HttpResponseHandler {

  final RegisterActivity activity;

  SmsCodeCallback(RegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(int code, String content) {
    ResponseDispatcher.handleActivityResponse(code, content, activity, new SmsCodeDealer(this));
  }

  /**
   * Unlike the other register callbacks, this one shows no progress dialog when the request
   * starts.
   */
  @Override
  public void onStart() {
  }

  @Override
  public void onFailure(int reason, String content, Throwable arg2) {
    activity.showToast(arg2.getMessage());
    activity.removeProgressDialog();
  }

  @Override
  public void onFinish() {
    activity.removeProgressDialog();
  }
}
