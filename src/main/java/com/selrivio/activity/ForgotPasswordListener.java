/*
 * Tracks the HTTP lifecycle of the forgot-password request. It shows a progress dialog on start
 * and removes it on failure and on finish. On success, the response goes to ResponseDispatcher
 * with a ForgotPasswordCallback that carries the same who string, which is later passed on to
 * FindCode.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

class ForgotPasswordListener extends HttpResponseHandler {

    final ForgotPassword activity;
    private final String who;

    ForgotPasswordListener(ForgotPassword activity, String who) {
        this.activity = activity;
        this.who = who;
    }

    @Override
    public void onSuccess(int statusCode, String ajax) {
        ResponseDispatcher.handleActivityResponse(statusCode, ajax, activity, new ForgotPasswordCallback(this, who));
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
