/*
 * Handles a code-0 reply by reading its "user" field, parsing it with Gson into a User, and saving
 * it through the ConfigService's LuApplication. If any step throws, including a missing field or a
 * cast failure, it posts a UserPostRunnable to the service's handler and logs the exception under
 * the CfgService tag.
 */
package com.selrivio.config;

import android.util.Log;

import com.google.gson.Gson;
import com.selrivio.LuApplication;
import com.selrivio.callback.ResponseHandler;
import com.selrivio.model.user.User;

import java.lang.reflect.Type;

import org.json.JSONObject;

class UserInfoParser extends ResponseHandler {
    final UserInfoHandler owner;

    UserInfoParser(UserInfoHandler parent) {
        this.owner = parent;
    }

    @Override
    public void deal(String result) {
        try {
            Gson gson = new Gson();
            Type type = new UserTypeToken(this).getType();

            JSONObject json = new JSONObject(result);
            String data = json.getString("user");
            User user = gson.fromJson(data, type);

            LuApplication app = ((LuApplication) this.owner.activity.getApplication());
            app.saveUser(user);
        } catch (Exception e) {
            this.owner.activity.handler.post(new UserPostRunnable(this));

            Log.e("CfgService", e.toString());
        }
    }
}
