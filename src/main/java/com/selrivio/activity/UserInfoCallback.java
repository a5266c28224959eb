/*
 * Loads the profile into the edit screen. The "user" field is parsed into a User that replaces the
 * global current user. The phone status is set from whether mobile is empty, initEmailViews runs
 * when email_verified is the string "true", and showUser is called last.
 */
package com.selrivio.activity;

import com.google.gson.Gson;
import com.selrivio.LuApplication;
import com.selrivio.callback.ResponseHandler;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoCallback extends ResponseHandler {

    final UserInfoListener listener;

    UserInfoCallback(UserInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public void deal(String responseString) {
        try {
            JSONObject object = new JSONObject(responseString);
            String user = object.getString("user");
            Gson gson = new Gson();
            // The token yields the User type, so fromJson returns a User.
            Type type = new UserTypeToken(this).getType();
            // Assigned before any view is touched, so showUser and the checks below read the
            // new copy.
            LuApplication.currentUser = gson.fromJson(user, type);
            // Only the empty string counts as unbound; a null mobile throws NullPointerException,
            // which the JSONException handler does not catch.
            if (LuApplication.currentUser.mobile.equals("")) {
                listener.activity.text_phone_status.setText("未绑定");
            } else {
                listener.activity.text_phone_status.setText("已绑定");
            }
            // Compared as text: "true" sets up the email views, while any other value, such as
            // "false", leaves them unchanged.
            if (LuApplication.currentUser.email_verified.equals("true")) {
                listener.activity.initEmailViews();
            }
            listener.activity.showUser(LuApplication.currentUser);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
