/*
 * Receives the topic search reply for GroupAndTopicSearch. A success goes through
 * ResponseDispatcher to TopicSearchResultHandler with clearExisting, so a refresh replaces
 * search.topics and a load-more appends to it. A failure toasts the error and removes the progress
 * dialog, and onFinish removes the dialog as well.
 */
package com.selrivio.activity;

class TopicSearchCallback extends com.selrivio.net.http.HttpResponseHandler {
    final GroupAndTopicSearch search;
    private final boolean clearExisting;

    TopicSearchCallback(GroupAndTopicSearch search, boolean clearExisting) {
        this.search = search;
        this.clearExisting = clearExisting;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        com.selrivio.callback.result.ResponseDispatcher.handleActivityResponse(statusCode, content, search, new TopicSearchResultHandler(this, clearExisting));
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        search.showToast(error.getMessage());
        search.removeProgressDialog();
    }

    @Override
    public void onFinish() {
        search.removeProgressDialog();
    }
}
