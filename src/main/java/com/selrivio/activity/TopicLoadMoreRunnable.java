/*
 * Requests the next topic page from offset topicList.size() with loadMoreCallback and false; with
 * 30 topics shown it asks from 30.
 */
package com.selrivio.activity;

class TopicLoadMoreRunnable implements Runnable {
    final TopicListLoadMoreListener listener;

    TopicLoadMoreRunnable(TopicListLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.detail.loadTopics(listener.detail.topicList.size(), listener.detail.loadMoreCallback, false);
    }
}
