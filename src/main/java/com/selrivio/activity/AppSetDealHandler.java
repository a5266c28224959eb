/*
 * Shows the message field of an accepted reply as a short toast, then sends AppSet back to login.
 */
package com.selrivio.activity;

import android.widget.Toast;

import com.selrivio.callback.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/** @noinspection UnusedDeclaration*/
class AppSetDealHandler extends ResponseHandler {
    final AppSetCallback parent;
    AppSetDealHandler(AppSetCallback ref) {
        this.parent = ref;
    }

    public void deal(String response) {
        try {
            JSONObject root = new JSONObject(response);
            // If the message field is missing, JSONException is thrown, and neither the toast nor
            // the exit to login happens.
            String message = root.getString("message");

            Toast.makeText(this.parent.activity, message, Toast.LENGTH_SHORT).show();

            this.parent.activity.exitToLogin();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
