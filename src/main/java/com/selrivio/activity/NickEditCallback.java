/*
 * Applies a successful nickname edit. A response must contain "message". The success toast is
 * shown and the activity is closed, then the nick is stored on the global user and switchFlag and
 * stateFlag are set to true.
 */
package com.selrivio.activity;

import android.widget.Toast;

import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.callback.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class NickEditCallback extends ResponseHandler {

    final NickEditListener listener;
    private final String nick;

    NickEditCallback(NickEditListener listener, String nick) {
        this.listener = listener;
        this.nick = nick;
    }

    @Override
    public void deal(String responseString) {
        try {
            JSONObject object = new JSONObject(responseString);
            // Serves only as a presence check: a missing "message" throws JSONException, and then
            // no toast, finish or global update happens.
            String message = object.getString("message");

            String msg = listener.activity.getResources().getString(R.string.text_nick_edit_success);
            Toast.makeText(listener.activity, msg, Toast.LENGTH_SHORT).show();
            listener.activity.finish();
            // Runs after finish(), which returns at once, so the global user still gets the new
            // nick.
            LuApplication.currentUser.nick = nick;
            LuApplication.switchFlag = true;
            LuApplication.stateFlag = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
