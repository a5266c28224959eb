/*
 * Tracks the HTTP lifecycle of the find-code request on FindCode. It shows a progress dialog on
 * start and removes it on failure and on finish. On success it hands the response to
 * ResponseDispatcher with a FindCodeCallback that builds the user-facing toast.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

class FindCodeListener extends HttpResponseHandler {

    final FindCode activity;

    FindCodeListener(FindCode activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, String ajax) {
        ResponseDispatcher.handleActivityResponse(statusCode, ajax, activity, new FindCodeCallback(this));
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
