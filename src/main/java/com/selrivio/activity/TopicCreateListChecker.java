/*
 * Chooses between uploading the selected photos directly and a plain topic submit for TopicCreate.
 */
package com.selrivio.activity;

/**
 * 判断是上传照片还是直接提交内容
 */
class TopicCreateListChecker implements Runnable {

    /** {@link TopicCreate} 的实例 */ 
    final TopicCreate topicCreate;
    
    TopicCreateListChecker(final TopicCreate topicCreate){
        this.topicCreate = topicCreate;
    }

    @Override
    public void run() {
        //图片列表不为空时，上传图片
        if (topicCreate.selectedPhotos != null && topicCreate.selectedPhotos.size() > 0) {
            topicCreate.uploadPhotosDirect();
        //否则，只是上传帖子内容
        } else {
            // Both a null list and an empty list come here; the empty-content submit is posted to
            // TopicCreate's handler, so it runs on that handler's thread.
            topicCreate.handler.post(new TopicCreateDelayedSubmit(this));
        }
    }
}
