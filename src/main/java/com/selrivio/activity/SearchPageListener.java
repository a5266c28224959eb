/*
 * Tracks the HTTP lifecycle of a user search page. On success, the response goes to
 * ResponseDispatcher with a SearchPageCallback that carries the refresh flag. onStart shows
 * nothing; failure shows the error and removes any progress dialog, and onFinish removes it as
 * well.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

class SearchPageListener extends HttpResponseHandler {

    final GroupAndTopicSearch activity;
    private final boolean refresh;

    SearchPageListener(GroupAndTopicSearch activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(int statusCode, String ajax) {
        ResponseDispatcher.handleActivityResponse(statusCode, ajax, activity, new SearchPageCallback(this, refresh));
    }

    @Override
    public void onStart() {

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
