/*
 * Saves an accepted notification setting, chosen by its key. The new-message flag goes into the
 * current user's settings object. The topic and IM flags are written as strings to the
 * application's FieldUser store under keys prefixed with the user id.
 */
package com.selrivio.activity;

import com.selrivio.LuApplication;
import com.selrivio.callback.ResponseHandler;

/** @noinspection UnusedDeclaration*/
class SettingsSwitchDealHandler extends ResponseHandler {
    final SettingsSwitchCallback parent;
    private final String key;
    private final boolean checked;

    SettingsSwitchDealHandler(SettingsSwitchCallback view, String key, boolean checked) {
        this.parent = view;
        this.key = key;
        this.checked = checked;
    }

    @Override
    public void deal(String response) {
        try {

            // A key that is none of the three leaves everything unchanged.
            if (this.key.equals("settings_notify_new_message")) {

                // Only this key changes the in-memory user; the other two are persisted and leave
                // currentUser.settings untouched.
                LuApplication.currentUser.settings.notify_new_message = this.checked;
            } else if (this.key.equals("settings_notify_new_topic")) {

                LuApplication app = (LuApplication)this.parent.activity.getApplication();

                StringBuilder sb = new StringBuilder();
                sb.append(LuApplication.currentUser.id);
                sb.append("keyPushTopic");
                // Example: user id 7 with checked true stores "true" under 7keyPushTopic, so each
                // user on the device keeps a separate value.
                app.putString("FieldUser", sb.toString(), String.valueOf(this.checked));

            } else if (this.key.equals("settings_notify_im_message")) {

                LuApplication app = (LuApplication)this.parent.activity.getApplication();

                StringBuilder sb = new StringBuilder();
                sb.append(LuApplication.currentUser.id);
                sb.append("keyPushIm");
                // Same scheme with keyPushIm, for example 7keyPushIm for user 7.
                app.putString("FieldUser", sb.toString(), String.valueOf(this.checked));

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
