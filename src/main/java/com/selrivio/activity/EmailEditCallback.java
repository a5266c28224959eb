/*
 * Handles a dispatched email-edit success. It stores the email captured at creation on the global
 * current user, then calls the activity's onEmailBound.
 */
package com.selrivio.activity;

import com.selrivio.LuApplication;
import com.selrivio.callback.ResponseHandler;

class EmailEditCallback extends ResponseHandler {

    final EmailEditListener listener;
    private final String email;

    EmailEditCallback(EmailEditListener listener, String email) {
        this.listener = listener;
        this.email = email;
    }

    @Override
    public void deal(String responseString) {
        try {
            // Written first, so the global user already holds the new address when onEmailBound
            // runs.
            LuApplication.currentUser.email = email;
            listener.activity.onEmailBound();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
