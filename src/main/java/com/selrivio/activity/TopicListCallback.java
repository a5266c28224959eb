/*
 * Handles a reply for one page of topics for GroupDetail. A success goes through
 * ResponseDispatcher to TopicListResultHandler along with the ListLoader, whose callback receives
 * the parsed page. A failure toasts the error, and the progress dialog is removed on failure and
 * in onFinish.
 */
package com.selrivio.activity;

class TopicListCallback extends com.selrivio.net.http.HttpResponseHandler {
    final GroupDetail detail;
    private final com.selrivio.net.loader.ListLoader listener;

    TopicListCallback(GroupDetail detail, com.selrivio.net.loader.ListLoader listener) {
        this.detail = detail;
        this.listener = listener;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        com.selrivio.callback.result.ResponseDispatcher.handleActivityResponse(statusCode, content, detail, new TopicListResultHandler(this, listener));
    }

    @Override
    public void onStart() {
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
