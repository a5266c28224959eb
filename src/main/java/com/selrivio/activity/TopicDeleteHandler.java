/*
 * After a confirmed delete, shows a toast, removes the held Topic from detail.topicList, refreshes
 * the adapter and removes the progress dialog.
 */
package com.selrivio.activity;

import com.selrivio.R;
import com.selrivio.model.topic.Topic;

class TopicDeleteHandler extends com.selrivio.callback.ResponseHandler {
    private final Topic topic;
    final TopicDeleteCallback callback;

    TopicDeleteHandler(TopicDeleteCallback callback, Topic topic) {
        this.callback = callback;
        this.topic = topic;
    }

    @Override
    public void deal(String content) {
        try {
            callback.detail.showToast(R.string.dialog_set_post_6);
            // List.remove(Object) matches by equals; if no element matches, the list stays
            // unchanged.
            callback.detail.topicList.remove(topic);
            callback.detail.topicAdapter.notifyDataSetChanged();
            callback.detail.removeProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
