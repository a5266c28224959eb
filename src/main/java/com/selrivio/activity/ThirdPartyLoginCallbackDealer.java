/*
 * Handles the dispatched success response of the bind request. It reads the bound user from
 * bind.binded_user and shows the login-success toast. It stores the user's name and password under
 * the FieldUser keys and saves the user, then starts MainActivity and finishes the register
 * screen. Unlike ThirdPartyBindDealer it ignores the code field. Any exception shows a
 * login-failure toast.
 */
package com.selrivio.activity;

import android.content.Intent;

import com.google.gson.Gson;
import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.model.user.User;
import com.selrivio.callback.ResponseHandler;

import java.lang.reflect.Type;

import org.json.JSONObject;

class ThirdPartyLoginCallbackDealer extends ResponseHandler {

  final ThirdPartyBindCallback callback;

  ThirdPartyLoginCallbackDealer(ThirdPartyBindCallback callback) {
    this.callback = callback;
  }

  @Override
  public void deal(String data) {
    try {
      Gson gson = new Gson();
      Type userType = new ThirdPartyLoginUserTypeToken(this).getType();
      JSONObject object = new JSONObject(data);
      // Throws if bind or binded_user is missing, which skips all saving and navigation.
      User user = gson.fromJson(object.getJSONObject("bind").getString("binded_user"), userType);
      callback.activity.showToast(callback.activity.getResources().getString(R.string.text_login_success) + "！");
      LuApplication app = (LuApplication) callback.activity.getApplication();
      app.putString("FieldUser", "KeyUserName", user.username);
      app.putString("FieldUser", "KeyUserPwd", user.password);
      app.saveUser(user);

      Intent intent = new Intent(callback.activity, MainActivity.class);
      callback.activity.startActivity(intent);
      // Finishing after starting MainActivity takes the register screen off the back stack.
      callback.activity.finish();
    } catch (Exception e) {
      e.printStackTrace();
      callback.activity.showToast("登录失败！");
    }
  }
}
