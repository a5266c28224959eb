/*
 * Runnable for a failed goods-return photo upload: it toasts the upload-failure hint plus a
 * full-width exclamation mark, then removes the progress dialog.
 */
package com.selrivio.activity;

import com.selrivio.R;

class GoodsReturnUploadFailedToast implements Runnable {
    
    /** ActivityGoodsReturn的实例，用于和ActivityGoodsReturn进行通信 */
    final ActivityGoodsReturn activity;
    
    GoodsReturnUploadFailedToast(final ActivityGoodsReturn activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showToast(activity.getResources().getString(R.string.text_topic_content_pic_upfalse_hint) + "！");
        activity.removeProgressDialog();
    }

}
