/*
 * Applies a successful intro edit. It requires a "message" key, shows the success toast and closes
 * the activity. It then stores the new intro on the global user and sets switchFlag and stateFlag.
 */
package com.selrivio.activity;

import android.widget.Toast;

import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.callback.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class IntroEditCallback extends ResponseHandler {

    final EditUserIntro2 outerIntro;
    private final String intro;

    IntroEditCallback(EditUserIntro2 outerIntro, String intro) {
        this.outerIntro = outerIntro;
        this.intro = intro;
    }

    @Override
    public void deal(String responseString) {
        try {
            JSONObject object = new JSONObject(responseString);
            // Read only so that a response without "message" throws JSONException; the value
            // itself is not shown.
            String message = object.getString("message");

            String msg = outerIntro.activity.getResources().getString(R.string.text_intro_edit_success);
            Toast.makeText(outerIntro.activity, msg, Toast.LENGTH_SHORT).show();
            // finish() only schedules the close, so the global fields below are still written in
            // this call.
            outerIntro.activity.finish();
            LuApplication.currentUser.intro = intro;
            // Both flags become true on every successful edit; nothing here resets them.
            LuApplication.switchFlag = true;
            LuApplication.stateFlag = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
