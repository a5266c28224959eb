/*
 * Applies a successful favorite toggle on a topic. It shows the cancel or add toast, flips
 * is_favored and refreshes the topic adapter.
 */
package com.selrivio.activity;

import com.selrivio.callback.ResponseHandler;
import com.selrivio.model.topic.Topic;

class TopicFavoriteCallback extends ResponseHandler {

    final TopicFavoriteListener listener;
    private final Topic topic;

    TopicFavoriteCallback(TopicFavoriteListener listener, Topic topic) {
        this.listener = listener;
        this.topic = topic;
    }

    @Override
    public void deal(String responseString) {
        try {
            if (topic.is_favored) {
                listener.activity.showToast("取消收藏成功");
            } else {
                listener.activity.showToast("收藏成功");
            }
            // Flipped after the toast, so the message matches the state before the response: true
            // shows the cancel message and becomes false.
            topic.is_favored = !topic.is_favored;
            listener.activity.topicAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
