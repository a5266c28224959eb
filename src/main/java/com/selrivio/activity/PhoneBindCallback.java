/*
 * Handles a successful phone-number change. It requires "message" in the response, then shows a
 * fixed success toast and closes EditUserPhone.
 */
package com.selrivio.activity;

import android.widget.Toast;

import com.selrivio.callback.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class PhoneBindCallback extends ResponseHandler {

    final PhoneBindListener listener;

    PhoneBindCallback(PhoneBindListener listener) {
        this.listener = listener;
    }

    @Override
    public void deal(String responseString) {
        try {
            JSONObject object = new JSONObject(responseString);
            // A missing key throws JSONException, which is only logged, so the screen stays open.
            String message = object.getString("message");
            Toast.makeText(listener.activity, "修改手机号码成功", Toast.LENGTH_SHORT).show();
            listener.activity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
