/*
 * Handles a successful SMS registration. It parses the user from the response, shows the success
 * toast, stores the returned user name and the entered password on the activity, calls login, and
 * clears the dispatcher's pending callback. Any exception logs the error and shows a
 * registration-failure toast.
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

class RegisterSmsDealer extends ResponseHandler {

  final RegisterSmsCallback callback;
  private final String password;

  RegisterSmsDealer(RegisterSmsCallback callback, String password) {
    this.callback = callback;
    this.password = password;
  }

  @Override
  public void deal(String data) {
    try {
      Gson gson = new Gson();
      Type userType = new RegisterUserTypeToken(this).getType();
      JSONObject object = new JSONObject(data);
      User user = gson.fromJson(object.getString("user"), userType);

      callback.activity.showToast(callback.activity.getResources().getString(R.string.text_register_success_hint) + "！");
      // The name comes from the server's user object because only the password is carried over
      // from the form. If Gson yields a null user, this throws and reaches the failure toast.
      callback.activity.savedUsername = user.username;
      callback.activity.savedPassword = password;
      callback.activity.login();
      ResponseDispatcher.pendingCallback = null;
    } catch (Exception e) {
      Log.e("RegisterActivity", e.toString());
      callback.activity.showToast("注册失败！");
    }
  }
}
