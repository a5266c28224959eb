/*
 * Receives the HTTP reply to a request made from AppSet. A progress dialog is shown while the
 * request runs, and a successful body is handed to AppSetDealHandler through ResponseDispatcher.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;

/** @noinspection UnusedDeclaration*/
class AppSetCallback extends HttpResponseHandler {
    final AppSet activity;
    AppSetCallback(AppSet ref) {
        this.activity = ref;
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        ResponseDispatcher.handleActivityResponse(statusCode, response, this.activity, new AppSetDealHandler(this));
    }

    @Override
    public void onStart() {
        this.activity.showProgressDialog();
    }

    @Override
    public void onFailure(int arg0, String arg1, Throwable arg2) {
        // A failure shows the throwable's message and removes the dialog right away, without
        // waiting for onFinish.
        this.activity.showToast(arg2.getMessage());
        this.activity.removeProgressDialog();
    }

    @Override
    public void onFinish() {
        this.activity.removeProgressDialog();
    }
}
