/*
 * Completes login after registration. It parses the user from the response, writes the user name
 * and password under the FieldUser keys, saves the user through the application, and clears the
 * dispatcher's pending callback. It then opens MainActivity unless the launch intent's action
 * extra is finish. Either way it closes the register screen. Any exception shows a login-failure
 * toast.
 */
package com.selrivio.activity;

import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.selrivio.LuApplication;
import com.selrivio.model.user.User;
import com.selrivio.callback.ResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

import java.lang.reflect.Type;

import org.json.JSONObject;

class RegisterLoginDealer extends ResponseHandler {

  final RegisterLoginCallback callback;
  private final String userName;
  private final String password;

  RegisterLoginDealer(RegisterLoginCallback callback, String userName, String password) {
    this.callback = callback;
    this.userName = userName;
    this.password = password;
  }

  @Override
  public void deal(String data) {
    try {
      Gson gson = new Gson();
      Type userType = new RegisterLoginUserTypeToken(this).getType();
      JSONObject object = new JSONObject(data);
      // Throws when the user string is missing, so nothing is saved and the failure toast appears.
      User user = gson.fromJson(object.getString("user"), userType);
      LuApplication app = (LuApplication) callback.activity.getApplication();
      app.putString("FieldUser", "KeyUserName", userName);
      app.putString("FieldUser", "KeyUserPwd", password);
      app.saveUser(user);
      ResponseDispatcher.pendingCallback = null;
      // If the launch intent has no extras, getExtras returns null and this throws. The user has
      // already been saved by then, and the failure toast is shown.
      String action = (String) callback.activity.getIntent().getExtras().getSerializable("action");
      // Any value other than finish, including null, opens MainActivity. With finish, the screen
      // only closes.
      if (!"finish".equals(action)) {
        Intent intent = new Intent(callback.activity, MainActivity.class);
        // 启动相应的activity;
        callback.activity.startActivity(intent);
      } else {
        Log.e("finish", action);
      }
      callback.activity.finish();
    } catch (Exception e) {
      e.printStackTrace();
      callback.activity.showToast("登录失败！");
    }
  }
}
