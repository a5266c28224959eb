/*
 * Wraps the request that deletes one topic from a group. It holds that Topic so that an accepted
 * reply lets TopicDeleteHandler remove the same object from the list. onStart shows the progress
 * dialog, a failure toasts the error, and both the failure path and onFinish remove the dialog.
 */
package com.selrivio.activity;

import com.selrivio.model.topic.Topic;

class TopicDeleteCallback extends com.selrivio.net.http.HttpResponseHandler {
    private final Topic topic;
    final GroupDetail detail;

    TopicDeleteCallback(GroupDetail detail, Topic topic) {
        this.detail = detail;
        this.topic = topic;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        com.selrivio.callback.result.ResponseDispatcher.handleActivityResponse(statusCode, content, detail, new TopicDeleteHandler(this, topic));
    }

    @Override
    public void onStart() {
        detail.showProgressDialog();
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        detail.showToast(error.getMessage());
        detail.removeProgressDialog();
    }

    @Override
    public void onFinish() {
        detail.removeProgressDialog();
    }
}
