/*
 * Applies a confirmed group-info save to local state. After a toast it copies the submitted intro
 * and the pending logo URL onto detail.group, redraws the header image from that URL and closes
 * the info dialog. The response body is never read.
 */
package com.selrivio.activity;

import com.selrivio.R;

class GroupInfoUpdateHandler extends com.selrivio.callback.ResponseHandler {
    private final String intro;
    final GroupInfoUpdateCallback callback;

    GroupInfoUpdateHandler(GroupInfoUpdateCallback callback, String intro) {
        this.callback = callback;
        this.intro = intro;
    }

    @Override
    public void deal(String content) {
        try {
            callback.detail.showToast(R.string.dialog_group_info_set);
            callback.detail.group.intro = intro;
            // GroupLogoUploadCallback writes pendingLogoUrl after an upload, so the group and
            // header pick up the newly uploaded logo.
            callback.detail.group.logo.url = callback.detail.pendingLogoUrl;
            callback.detail.imageLoader.displayWithPlaceholder(callback.detail.groupHeaderView, callback.detail.pendingLogoUrl, callback.detail.headerSize, callback.detail.headerSize, 0, 1, null);
            callback.detail.dismissInfoDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
