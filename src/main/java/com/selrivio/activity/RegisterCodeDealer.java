/*
 * Processes a successful captcha registration. It parses the user object from the response, shows
 * a success toast, stores the typed user name and password on the activity, calls login, and
 * clears the dispatcher's pending callback. Any exception logs the error and shows a
 * registration-failure toast. Server error code 10 refreshes the captcha.
 */
package com.selrivio.activity;

import android.util.Log;

import com.google.gson.Gson;
import com.selrivio.R;
import com.selrivio.model.user.User;
import com.selrivio.callback.ResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

import java.lang.reflect.Type;

import org.json.JSONObject;

class RegisterCodeDealer extends ResponseHandler {

  final RegisterCodeCallback callback;
  private final String userName;
  private final String password;

  RegisterCodeDealer(RegisterCodeCallback callback, String userName, String password) {
    this.callback = callback;
    this.userName = userName;
    this.password = password;
  }

  @Override
  public void deal(String data) {
    try {
      Gson gson = new Gson();
      Type userType = new RegisterCodeUserTypeToken(this).getType();
      JSONObject object = new JSONObject(data);
      // Throws if the response has no user string, which jumps to the failure toast before any
      // credentials are stored or login is called.
      User user = gson.fromJson(object.getString("user"), userType);

      callback.activity.showToast(callback.activity.getResources().getString(R.string.text_register_success_hint) + "！");
      // Stores the name as typed, whereas RegisterSmsDealer stores the name returned by the
      // server.
      callback.activity.savedUsername = userName;
      callback.activity.savedPassword = password;
      callback.activity.login();
      // Cleared only after login has been called; the failure path leaves it untouched.
      ResponseDispatcher.pendingCallback = null;
    } catch (Exception e) {
      Log.e("RegisterActivity", e.toString());
      callback.activity.showToast("注册失败！");
    }
  }

  @Override
  public void doCode(int errorCode, String errorMessage) {
    // error code 10 reloads the captcha
    if (errorCode == 10) {
      callback.activity.refreshCaptcha();
    }
  }
}
