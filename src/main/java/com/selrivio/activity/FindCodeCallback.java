/*
 * Turns a find-code response into a long toast. When "code" equals "0", the message says the code
 * went to email or to phone, depending on "by". Any other code shows the server's own "message".
 */
package com.selrivio.activity;

import android.widget.Toast;

import com.selrivio.callback.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class FindCodeCallback extends ResponseHandler {

    final FindCodeListener listener;

    FindCodeCallback(FindCodeListener listener) {
        this.listener = listener;
    }

    @Override
    public void deal(String responseString) {
        try {
            JSONObject object = new JSONObject(responseString);
            // Read before the code check, so a response without "message" throws JSONException and
            // shows nothing, even on success.
            String message = object.getString("message");
            if (new JSONObject(responseString).getString("code").equals("0")) {

                if (new JSONObject(responseString).getString("by").equals("email")) {
                    Toast.makeText(listener.activity, "验证码已发至邮箱", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(listener.activity, "验证码已发至手机", Toast.LENGTH_LONG).show();
                }

            } else {
                Toast.makeText(listener.activity, message, Toast.LENGTH_LONG).show();
            }

        } catch (JSONException e) {
            // Malformed JSON or a missing key is only logged; no toast appears.
            e.printStackTrace();
        }
    }
}
