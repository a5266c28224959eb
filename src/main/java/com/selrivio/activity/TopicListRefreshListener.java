/*
 * Drives refresh of the group's topic list. load gives pendingTopics a fresh list and posts a
 * TopicRefreshRunnable that asks for offset 0. update removes the progress dialog, replaces
 * topicList with pendingTopics, clears the buffer, notifies the adapter and stops the refresh
 * indicator.
 */
package com.selrivio.activity;

import java.util.ArrayList;

class TopicListRefreshListener extends com.selrivio.net.loader.ListLoadCallback {
    final GroupDetail detail;

    TopicListRefreshListener(GroupDetail detail) {
        this.detail = detail;
    }

    @Override
    public void update() {
        detail.removeProgressDialog();
        // The list is cleared before the check, so an empty reply leaves no topics on screen.
        detail.topicList.clear();
        if (detail.pendingTopics != null && detail.pendingTopics.size() > 0) {
            detail.topicList.addAll(detail.pendingTopics);
            detail.pendingTopics.clear();
        }
        detail.topicAdapter.notifyDataSetChanged();
        detail.listView.stopRefresh();
    }

    @Override
    public void load() {
        try {
            detail.pendingTopics = new ArrayList<com.selrivio.model.topic.Topic>();
            detail.handler.post(new TopicRefreshRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
