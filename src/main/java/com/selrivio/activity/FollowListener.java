/*
 * Tracks the HTTP lifecycle of a follow request from the group and topic search screen. A progress
 * dialog is shown on start and removed only in onFinish; failure only shows the error message. On
 * success, the response goes to ResponseDispatcher with a FollowCallback for the same User.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.model.user.User;

class FollowListener extends HttpResponseHandler {

    final GroupAndTopicSearch activity;
    private final User user;

    FollowListener(GroupAndTopicSearch activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onSuccess(int statusCode, String ajax) {
        ResponseDispatcher.handleActivityResponse(statusCode, ajax, activity, new FollowCallback(this, user));
    }

    @Override
    public void onStart() {
        activity.showProgressDialog();
    }

    @Override
    public void onFailure(int statusCode, String error_msg, Throwable error) {
        activity.showToast(error.getMessage());
    }

    @Override
    public void onFinish() {
        activity.removeProgressDialog();
    }
}
