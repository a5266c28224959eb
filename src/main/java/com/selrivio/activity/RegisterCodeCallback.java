/*
 * HTTP callback for registration with a captcha. It shows the progress dialog when the request
 * starts. A successful response goes through ResponseDispatcher to a RegisterCodeDealer that
 * carries the entered user name and password. A failure shows the throwable's message and removes
 * the dialog.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;

class RegisterCodeCallback extends HttpResponseHandler {

  final RegisterActivity activity;
  private final String userName;
  private final String password;

  RegisterCodeCallback(RegisterActivity activity, String userName, String password) {
    this.activity = activity;
    this.userName = userName;
    this.password = password;
  }

  @Override
  public void onSuccess(int code, String content) {
    ResponseDispatcher.handleActivityResponse(code, content, activity, new RegisterCodeDealer(this, userName, password));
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
    activity.removeProgressDialog();
  }
}
