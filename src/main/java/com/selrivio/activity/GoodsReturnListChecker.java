/*
 * Chooses between uploading photos and a direct submit for ActivityGoodsReturn.
 */
package com.selrivio.activity;

/**
 * 判断是上传照片还是直接提交内容
 */
class GoodsReturnListChecker implements Runnable {

    /** {@link ActivityGoodsReturn} 的实例 */ 
    final ActivityGoodsReturn activity;
    
    GoodsReturnListChecker(final ActivityGoodsReturn activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        //图片列表不为空时，上传图片
        if (activity.photoList != null && activity.photoList.size() > 0) {
            activity.uploadImages();
        //否则，只是提交内容
        } else {
            // Both a null list and an empty list come here; the empty-text submit is posted to the
            // activity's handler, so it runs on that handler's thread.
            activity.handler.post(new GoodsReturnDelayedSubmit(this));
        }
    }
}
