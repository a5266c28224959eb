/*
 * Handles a third-party bind result delivered as a plain string. It parses the bound user from
 * bind.binded_user, then picks the toast by the top-level code: 1300 shows the login-success text
 * and any other value shows the registration-success text. It saves the user's name, password and
 * record, opens MainActivity and closes the register screen. Any exception shows a login-failure
 * toast.
 */
package com.selrivio.activity;

import android.content.Intent;

import com.google.gson.Gson;
import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.model.user.User;
import com.selrivio.callback.StringCallback;

import java.lang.reflect.Type;

import org.json.JSONObject;

class ThirdPartyBindDealer implements StringCallback {

  final ThirdPartyBindCallback callback;

  ThirdPartyBindDealer(ThirdPartyBindCallback values) {
    this.callback = values;
  }

  @Override
  public void onResult(String data) {
    try {
      Gson gson = new Gson();
      Type userType = new ThirdPartyBoundUserTypeToken(this).getType();
      JSONObject object = new JSONObject(data);
      // Parsed before the code is checked, so a response without bind.binded_user fails even when
      // its code is 1300.
      User user = gson.fromJson(object.getJSONObject("bind").getString("binded_user"), userType);
      if (object.getInt("code") == 1300) {
        callback.activity.showToast(callback.activity.getResources().getString(R.string.text_login_success) + "！");
      } else {
        callback.activity.showToast(callback.activity.getResources().getString(R.string.text_register_success_hint) + "！");
      }
      LuApplication app = (LuApplication) callback.activity.getApplication();
      // Credentials are taken from the server's user object, since a third-party login has no
      // typed name or password.
      app.putString("FieldUser", "KeyUserName", user.username);
      app.putString("FieldUser", "KeyUserPwd", user.password);
      app.saveUser(user);

      Intent intent = new Intent(callback.activity, MainActivity.class);
      // 启动相应的activity;
      callback.activity.startActivity(intent);
      callback.activity.finish();
    } catch (Exception e) {
      e.printStackTrace();
      callback.activity.showToast("登录失败！");
    }
  }
}
