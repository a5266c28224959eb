/*
 * HTTP callback for the login request that follows registration. It shows the progress dialog on
 * start and routes a successful response through ResponseDispatcher to a RegisterLoginDealer with
 * the user name and password. On failure it shows the error message, prints the stack trace,
 * removes the dialog and clears the pending callback.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;

class RegisterLoginCallback extends HttpResponseHandler {

  final RegisterActivity activity;
  private final String userName;
  private final String password;

  RegisterLoginCallback(RegisterActivity activity, String userName, String password) {
    this.activity = activity;
    this.userName = userName;
    this.password = password;
  }

  @Override
  public void onSuccess(int code, String content) {
    ResponseDispatcher.handleActivityResponse(code, content, activity, new RegisterLoginDealer(this, userName, password));
  }

  @Override
  public void onStart() {
    activity.showProgressDialog();
  }

  @Override
  public void onFailure(int reason, String content, Throwable arg2) {
    activity.showToast(arg2.getMessage());
    arg2.printStackTrace();
    activity.removeProgressDialog();
    // Matches the dealer's success path, so the dispatcher's static pending callback is cleared
    // whether login succeeds or fails.
    ResponseDispatcher.pendingCallback = null;
  }

  @Override
  public void onFinish() {
    activity.removeProgressDialog();
  }
}
