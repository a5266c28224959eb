/*
 * HTTP callback for registration with an SMS code. It shows the progress dialog on start. A
 * successful response goes through ResponseDispatcher to a RegisterSmsDealer holding the entered
 * password. A failure shows the error message and removes the dialog.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;

class RegisterSmsCallback extends HttpResponseHandler {

  final RegisterActivity activity;
  private final String password;

  RegisterSmsCallback(RegisterActivity activity, String password) {
    this.activity = activity;
    this.password = password;
  }

  @Override
  public void onSuccess(int code, String content) {
    ResponseDispatcher.handleActivityResponse(code, content, activity, new RegisterSmsDealer(this, password));
  }

  @Override
  public void onStart() {
    activity.showProgressDialog();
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
