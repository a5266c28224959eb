/*
 * Receives the group search reply for GroupAndTopicSearch. A success goes through
 * ResponseDispatcher to GroupSearchResultHandler with clearExisting, so a fresh search replaces
 * search.groups and a later page appends to it. A failure toasts the error and removes the
 * progress dialog, and onFinish removes the dialog as well.
 */
package com.selrivio.activity;

class SearchCallback extends com.selrivio.net.http.HttpResponseHandler {
    final GroupAndTopicSearch search;
    private final boolean clearExisting;

    SearchCallback(GroupAndTopicSearch search, boolean clearExisting) {
        this.search = search;
        this.clearExisting = clearExisting;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        com.selrivio.callback.result.ResponseDispatcher.handleActivityResponse(statusCode, content, search, new GroupSearchResultHandler(this, clearExisting));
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
