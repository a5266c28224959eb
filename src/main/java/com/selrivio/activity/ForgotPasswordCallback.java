/*
 * Handles a forgot-password response. When "code" equals "0", it toasts where the code was sent,
 * opens FindCode with the same "who" string and closes the current screen. Any other code shows
 * the server "message" and stays put.
 */
package com.selrivio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.selrivio.callback.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class ForgotPasswordCallback extends ResponseHandler {

    final ForgotPasswordListener listener;
    private final String who;

    ForgotPasswordCallback(ForgotPasswordListener listener, String who) {
        this.listener = listener;
        this.who = who;
    }

    @Override
    public void deal(String responseString) {
        try {
            JSONObject object = new JSONObject(responseString);
            String message = object.getString("message");
            // The JSON is parsed again for each key read; "message" is required even on success,
            // or the catch below runs.
            if (new JSONObject(responseString).getString("code").equals("0")) {

                if (new JSONObject(responseString).getString("by").equals("email")) {
                    Toast.makeText(listener.activity, "验证码已发至邮箱", Toast.LENGTH_LONG).show();
                    // FindCode receives the who value from construction under the bundle key
                    // "who".
                    Intent intent = new Intent(listener.activity, FindCode.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("who", who);
                    intent.putExtras(bundle);
                    listener.activity.startActivity(intent);
                    // Called after startActivity so the forgot-password screen leaves the back
                    // stack, and going back from FindCode does not return to it.
                    listener.activity.finish();
                } else {
                    Toast.makeText(listener.activity, "验证码已发至手机", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(listener.activity, FindCode.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("who", who);
                    intent.putExtras(bundle);
                    listener.activity.startActivity(intent);
                    listener.activity.finish();
                }

            } else {
                // A non-zero code keeps the user on this screen so the input can be corrected.
                Toast.makeText(listener.activity, message, Toast.LENGTH_LONG).show();
            }

        } catch (JSONException e) {
            // Malformed JSON or a missing key is logged only; there is no toast and no navigation.
            e.printStackTrace();
        }
    }
}
