/*
 * Handles a successful registration response. It parses the bind object's binded_user string into
 * a User and shows the success toast. It then stores that user's name and password under
 * FieldUser, saves the user and moves from LogoActivity to MainActivity. Any exception instead
 * shows a failure toast and leaves LogoActivity open.
 */
package com.selrivio;

import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.selrivio.activity.MainActivity;
import com.selrivio.model.user.User;
import com.selrivio.callback.StringCallback;

import org.json.JSONObject;

class RegisterBindCallback implements StringCallback {
    final RegisterResponseHandler parent;

    RegisterBindCallback(RegisterResponseHandler registerresponsehandler) {
        super();
        parent = registerresponsehandler;
    }

    @Override
    public void onResult(String s) {
        try {
            Gson gson = new Gson();
            java.lang.reflect.Type type = (new BindUserTypeToken(this))
                    .getType();
            // The expected shape is {"bind":{"binded_user":"<user JSON>"}}, where binded_user is
            // read as a string and then parsed by Gson. A missing bind object throws and goes to
            // the catch.
            User user = (User) gson.fromJson((new JSONObject(s))
                    .getJSONObject("bind").getString("binded_user"), type);
            // The toast text is the success string resource with one fixed character appended.
            parent.logoActivity.showToast((new StringBuilder(
                            String.valueOf(parent.logoActivity.getResources()
                                    .getString(R.string.text_register_success_hint))))
                    .append("\uff01").toString());
            LuApplication luapplication = (LuApplication) parent.logoActivity
                    .getApplication();
            // The credentials come from the parsed server user, not from input held by the
            // handler.
            luapplication.putString("FieldUser", "KeyUserName",
                    user.username);
            luapplication.putString("FieldUser", "KeyUserPwd",
                    user.password);
            luapplication.saveUser(user);
            Intent intent = new Intent(parent.logoActivity, MainActivity.class);
            parent.logoActivity.startActivity(intent);
            parent.logoActivity.finish();
            // The return ends the method right after navigation, so the failure toast below cannot
            // show on the success path.
            return;
        } catch (Exception exception) {
            Log.e("LogoActivity", exception.toString());
            parent.logoActivity.showToast("注册失败！");
        }
    }
}
