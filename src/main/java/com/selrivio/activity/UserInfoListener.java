/*
 * Tracks the HTTP lifecycle of the user-info request. Success goes to ResponseDispatcher with a
 * UserInfoCallback. Start, failure and finish are empty, so no progress dialog appears and a
 * failed request leaves the screen unchanged without a message.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

class UserInfoListener extends HttpResponseHandler {

    final EditUserinfo activity;

    UserInfoListener(EditUserinfo activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(int statusCode, String ajax) {
        ResponseDispatcher.handleActivityResponse(statusCode, ajax, activity, new UserInfoCallback(this));
    }

    @Override
    public void onFailure(int statusCode, String error_msg, Throwable error) {

    }

    @Override
    public void onFinish() {

    }
}
