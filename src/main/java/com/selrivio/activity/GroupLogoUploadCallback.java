/*
 * Handles the upload of a new group logo. On success it toasts the server's "message" and reads
 * the first entry of the "files" array. It stores that entry's id in logoId and its url in
 * pendingLogoUrl, which GroupInfoUpdateHandler later copies onto the group. The edit-dialog header
 * is then drawn from that URL. onStart, onFailure and onFinish show or remove the progress dialog.
 */
package com.selrivio.activity;

import com.selrivio.R;

import org.json.JSONObject;

class GroupLogoUploadCallback extends com.selrivio.net.http.HttpResponseHandler {
    final GroupDetail detail;

    GroupLogoUploadCallback(GroupDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        try {
            detail.showToast(new JSONObject(content).getString("message"));
            // Only files[0] is read. An empty array throws JSONException, which the catch prints,
            // and logoId and pendingLogoUrl keep their earlier values.
            JSONObject object = new JSONObject(content).getJSONArray("files").getJSONObject(0);
            detail.logoId = object.getString("id");
            detail.pendingLogoUrl = object.getString("url");
            // getDimensionPixelOffset truncates the dimension to whole pixels, and that one value
            // is used as both width and height.
            int imageSize = detail.getResources().getDimensionPixelOffset(R.dimen.img_group_header_150);
            detail.imageLoader.displaySimple(detail.headerImageEdit, detail.pendingLogoUrl, imageSize, imageSize, 1);
            detail.imageLoader.displayWithPlaceholder(detail.headerImageEdit, detail.pendingLogoUrl, imageSize, imageSize, 0, 0, null);
            detail.removeProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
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
    public void onProgress(int bytesWritten, int totalSize) {
    }

    @Override
    public void onFinish() {
        detail.removeProgressDialog();
    }
}
