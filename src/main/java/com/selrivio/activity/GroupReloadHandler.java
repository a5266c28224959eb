/*
 * Reacts to a successful group request by showing the progress dialog again and running
 * refreshCallback on refreshManager. The response text is ignored.
 */
package com.selrivio.activity;

class GroupReloadHandler extends com.selrivio.callback.ResponseHandler {
    final GroupReloadCallback callback;

    GroupReloadHandler(GroupReloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void deal(String content) {
        try {
            callback.detail.showProgressDialog();
            callback.detail.refreshManager.execute(callback.detail.refreshCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
