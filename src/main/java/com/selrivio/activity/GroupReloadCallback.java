/*
 * Runs a group request whose accepted reply starts a full refresh of the topic list through
 * GroupReloadHandler. The progress dialog is shown in onStart and removed in onFinish and on
 * failure; a failure also toasts the error.
 */
package com.selrivio.activity;

class GroupReloadCallback extends com.selrivio.net.http.HttpResponseHandler {
    final GroupDetail detail;

    GroupReloadCallback(GroupDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        com.selrivio.callback.result.ResponseDispatcher.handleActivityResponse(statusCode, content, detail, new GroupReloadHandler(this));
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
