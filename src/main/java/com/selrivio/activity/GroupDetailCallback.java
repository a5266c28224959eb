/*
 * Handles the HTTP reply for a group's details. A success goes to ResponseDispatcher with a
 * GroupDetailResultHandler, which fills detail.group, and a failure toasts the error. onFinish
 * removes the progress dialog and then sets up the title bar and list view.
 */
package com.selrivio.activity;

class GroupDetailCallback extends com.selrivio.net.http.HttpResponseHandler {
    final GroupDetail detail;

    GroupDetailCallback(GroupDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        com.selrivio.callback.result.ResponseDispatcher.handleActivityResponse(statusCode, content, detail, new GroupDetailResultHandler(this));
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
        detail.initTitleBar();
        detail.initListView();
    }
}
