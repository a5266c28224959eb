/*
 * Tracks the request that saves a group's new intro and logo. onStart shows the progress dialog,
 * and a failure toasts the error. A success goes through ResponseDispatcher to a
 * GroupInfoUpdateHandler, which takes the submitted intro from here rather than from the response.
 */
package com.selrivio.activity;

class GroupInfoUpdateCallback extends com.selrivio.net.http.HttpResponseHandler {
    final GroupDetail detail;
    private final String intro;

    GroupInfoUpdateCallback(GroupDetail detail, String intro) {
        this.detail = detail;
        this.intro = intro;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        com.selrivio.callback.result.ResponseDispatcher.handleActivityResponse(statusCode, content, detail, new GroupInfoUpdateHandler(this, intro));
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
