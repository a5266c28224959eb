/*
 * Tracks the HTTP lifecycle of the email-edit request. A progress dialog is shown on start and
 * removed on failure and on finish. On success, the status and body go to ResponseDispatcher
 * together with an EmailEditCallback that carries the same email, so the address is only stored by
 * the callback.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

class EmailEditListener extends HttpResponseHandler {

    final EditUserinfo activity;
    private final String email;

    EmailEditListener(EditUserinfo activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void onSuccess(int statusCode, String ajax) {
        ResponseDispatcher.handleActivityResponse(statusCode, ajax, activity, new EmailEditCallback(this, email));
    }

    @Override
    public void onStart() {
        activity.showProgressDialog();
    }

    @Override
    public void onFailure(int statusCode, String error_msg, Throwable error) {
        activity.showToast(error.getMessage());
        activity.removeProgressDialog();
    }

    @Override
    public void onFinish() {
        activity.removeProgressDialog();
    }
}
