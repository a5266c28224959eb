/*
 * Handles a successful password reset. It checks that the response has "message", shows a fixed
 * success toast and closes FindCode.
 */
package com.selrivio.activity;

import android.widget.Toast;

import com.selrivio.callback.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class PasswordResetCallback extends ResponseHandler {

    final PasswordResetListener listener;

    PasswordResetCallback(PasswordResetListener listener) {
        this.listener = listener;
    }

    @Override
    public void deal(String responseString) {
        try {
            JSONObject object = new JSONObject(responseString);
            // If "message" is missing, JSONException skips the toast and finish, so the screen
            // stays open.
            String message = object.getString("message");
            Toast.makeText(listener.activity, "修改密码成功", Toast.LENGTH_SHORT).show();
            listener.activity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
