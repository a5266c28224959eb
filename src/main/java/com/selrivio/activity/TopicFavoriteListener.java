/*
 * Tracks the HTTP lifecycle of a topic favorite request from the search screen. On success, the
 * response goes to ResponseDispatcher with a TopicFavoriteCallback for the same Topic. onStart
 * shows no dialog; failure shows the error, and both failure and finish call removeProgressDialog.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.model.topic.Topic;

class TopicFavoriteListener extends HttpResponseHandler {

    final GroupAndTopicSearch activity;
    private final Topic topic;

    TopicFavoriteListener(GroupAndTopicSearch activity, Topic topic) {
        this.activity = activity;
        this.topic = topic;
    }

    @Override
    public void onSuccess(int statusCode, String ajax) {
        ResponseDispatcher.handleActivityResponse(statusCode, ajax, activity, new TopicFavoriteCallback(this, topic));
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
