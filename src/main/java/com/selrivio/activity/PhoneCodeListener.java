/*
 * Tracks the HTTP lifecycle of the phone verification-code request. On success, the response goes
 * to ResponseDispatcher with a PhoneCodeCallback. Failure shows the error message.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

class PhoneCodeListener extends HttpResponseHandler {

    final EditUserPhone activity;

    PhoneCodeListener(EditUserPhone activity) {
        this.activity = activity;
    }

    /**
     * No progress dialog is shown for this request, yet onFailure and onFinish still call
     * removeProgressDialog.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(int statusCode, String ajax) {
        ResponseDispatcher.handleActivityResponse(statusCode, ajax, activity, new PhoneCodeCallback(this));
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
