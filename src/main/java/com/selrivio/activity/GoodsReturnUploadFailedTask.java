/*
 * Runnable for a failed photo upload on the goods-return screen: it removes the progress dialog,
 * then toasts the upload-failure hint with a full-width exclamation mark appended.
 */
package com.selrivio.activity;

import com.selrivio.R;

/**
 * 图片上传错误Toast时的处理
 */
class GoodsReturnUploadFailedTask implements Runnable {

    /** {@link ActivityGoodsReturn} 的实例 */ 
    final ActivityGoodsReturn activity;
    
    GoodsReturnUploadFailedTask(final ActivityGoodsReturn activity){
        this.activity = activity;
    }

    /**
     * 显示上传图片失败信息，并移除进度框
     */
    @Override
    public void run() {
        activity.removeProgressDialog();
        activity.showToast(activity.getResources().getString(R.string.text_topic_content_pic_upfalse_hint) + "！");
    }
}
