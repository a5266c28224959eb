/*
 * Handles the body of a login response. If the JSON has a "user" key, it parses that key into a
 * User and stores the typed user name and password under FieldUser. It then saves the user through
 * LuApplication, clears the pending callback and opens MainActivity. A body without "user", or any
 * exception while doing this, opens RegisterActivity with optionShowIndex 1 instead. Every path
 * finishes LogoActivity.
 */
package com.selrivio;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.selrivio.activity.MainActivity;
import com.selrivio.activity.RegisterActivity;
import com.selrivio.model.user.User;
import com.selrivio.callback.ResponseHandler;

import org.json.JSONObject;

class LoginResultHandler extends ResponseHandler {
    final LoginRequestHandler parentHandler;
    private final String userName;
    private final String password;

    LoginResultHandler(LoginRequestHandler loginrequesthandler, String s,
            String s1) {
        super();
        parentHandler = loginrequesthandler;
        userName = s;
        password = s1;
    }

    /**
     * The body is parsed as JSON twice: once to test for the key and once to read it. For example,
     * {"user":{...}} leads to MainActivity, and {"code":1} leads to RegisterActivity.
     */
    public void deal(String s) {
        try {
            Gson gson = new Gson();
            java.lang.reflect.Type type = (new UserTypeToken(this)).getType();
            if (new JSONObject(s).has("user")) {
                User user = (User) gson.fromJson(
                        (new JSONObject(s)).getString("user"), type);
                LuApplication luapplication = (LuApplication) parentHandler.logoActivity
                        .getApplication();
                // The credentials saved here are the ones the user typed, held since the request
                // was made, not values from the response.
                luapplication.putString("FieldUser", "KeyUserName", userName);
                luapplication.putString("FieldUser", "KeyUserPwd", password);
                luapplication.saveUser(user);
                // The failure callback is cleared only on this success path; the register paths
                // leave the slot as it is.
                com.selrivio.callback.result.ResponseDispatcher.pendingCallback = null;
                Intent intent = new Intent(parentHandler.logoActivity,
                        MainActivity.class);
                parentHandler.logoActivity.startActivity(intent);
                parentHandler.logoActivity.finish();
                return;
            } else {
                Integer integer = Integer.valueOf(1);
                Bundle bundle = new Bundle();
                Intent intent = new Intent(parentHandler.logoActivity,
                        RegisterActivity.class);
                bundle.putSerializable("optionShowIndex", integer);
                intent.putExtras(bundle);
                parentHandler.logoActivity.startActivity(intent);
                parentHandler.logoActivity.finish();
            }
        } catch (Exception exception) {
            Log.e("LogoActivity", exception.toString());
            exception.printStackTrace();
            Bundle bundle = new Bundle();
            Intent intent = new Intent(parentHandler.logoActivity,
                    RegisterActivity.class);
            bundle.putSerializable("optionShowIndex", Integer.valueOf(1));
            intent.putExtras(bundle);
            parentHandler.logoActivity.startActivity(intent);
            parentHandler.logoActivity.finish();
        }
    }
}
