/*
 * Tracks the HTTP lifecycle of the password-reset request made from FindCode. It shows a progress
 * dialog on start and removes it on failure and on finish. On success, the response goes to
 * ResponseDispatcher with a PasswordResetCallback, which closes the screen.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

class PasswordResetListener extends HttpResponseHandler {

    final FindCode activity;

    PasswordResetListener(FindCode activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, String ajax) {
        ResponseDispatcher.handleActivityResponse(statusCode, ajax, activity, new PasswordResetCallback(this));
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
