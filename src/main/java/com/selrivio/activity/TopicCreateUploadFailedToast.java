/*
 * Runnable for a failed topic photo upload: it toasts the upload-failure hint plus a full-width
 * exclamation mark, then removes the progress dialog.
 */
package com.selrivio.activity;

import com.selrivio.R;

class TopicCreateUploadFailedToast implements Runnable {
    
    /** TopicCreate的实例，用于和TopicCreate进行通信 */
    final TopicCreate topicCreate;
    
    TopicCreateUploadFailedToast(final TopicCreate topicCreate){
        this.topicCreate = topicCreate;
    }

    @Override
    public void run() {
        topicCreate.showToast(topicCreate.getResources().getString(R.string.text_topic_content_pic_upfalse_hint) + "！");
        topicCreate.removeProgressDialog();
    }

}
