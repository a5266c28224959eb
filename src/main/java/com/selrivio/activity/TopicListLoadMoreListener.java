/*
 * Drives load-more for the group's topic list in two steps. load gives pendingTopics a fresh list
 * and posts a TopicLoadMoreRunnable, which requests topics from the current list size. update
 * later appends whatever reached pendingTopics, clears that buffer and stops the load-more
 * indicator even when nothing arrived.
 */
package com.selrivio.activity;

import java.util.ArrayList;

class TopicListLoadMoreListener extends com.selrivio.net.loader.ListLoadCallback {
    final GroupDetail detail;

    TopicListLoadMoreListener(GroupDetail detail) {
        this.detail = detail;
    }

    @Override
    public void update() {
        if (detail.pendingTopics != null && detail.pendingTopics.size() > 0) {
            detail.topicList.addAll(detail.pendingTopics);
            detail.topicAdapter.notifyDataSetChanged();
            detail.pendingTopics.clear();
        }
        detail.listView.stopLoadMore();
    }

    @Override
    public void load() {
        try {
            detail.pendingTopics = new ArrayList<com.selrivio.model.topic.Topic>();
            detail.handler.post(new TopicLoadMoreRunnable(this));
        } catch (Exception e) {
            detail.pendingTopics.clear();
            detail.showToastInThread(e.getMessage());
            e.printStackTrace();
        }
    }
}
