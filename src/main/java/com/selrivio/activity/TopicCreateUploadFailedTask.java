/*
 * Runnable for a failed topic photo upload: it removes the progress dialog, then toasts the
 * upload-failure hint with a full-width exclamation mark appended.
 */
package com.selrivio.activity;

import com.selrivio.R;

/**
 * 图片上传错误Toast时的处理
 */
class TopicCreateUploadFailedTask implements Runnable {

    /** {@link TopicCreate} 的实例 */ 
    final TopicCreate topicCreate;
    
    TopicCreateUploadFailedTask(final TopicCreate topicCreate){
        this.topicCreate = topicCreate;
    }

    /**
     * 显示上传图片失败信息，并移除进度框
     */
    @Override
    public void run() {
        topicCreate.removeProgressDialog();
        topicCreate.showToast(topicCreate.getResources().getString(R.string.text_topic_content_pic_upfalse_hint) + "！");
    }
}
