/*
 * Posted by TopicListRefreshListener.load, it requests topics from offset 0 with refreshCallback
 * and the flag true.
 */
package com.selrivio.activity;

class TopicRefreshRunnable implements Runnable {
    final TopicListRefreshListener listener;

    TopicRefreshRunnable(TopicListRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.detail.loadTopics(0, listener.detail.refreshCallback, true);
    }
}
