/*
 * Refresh step for the report topic list. load() sets a new parsedTopics buffer and posts a
 * ReportRefreshRunnable, which requests offset 0. update() replaces topics with the buffered page,
 * empties the buffer, notifies the adapter and stops the refresh indicator.
 */
package com.selrivio.activity;

import java.util.ArrayList;

import com.selrivio.model.topic.Topic;
import com.selrivio.net.loader.ListLoadCallback;

class ReportRefreshCallback extends ListLoadCallback {

    final ShoppingMallReport activity;

    ReportRefreshCallback(
            final ShoppingMallReport shoppingMallReport) {
        this.activity = shoppingMallReport;

    }

    @Override
    public void update() {
        // Cleared first, so a refresh that parsed no topics leaves the list empty.
        activity.topics.clear();
        // 如果最新存储的页面中有数据，我们就把它们保存到列表里面
        if (activity.parsedTopics != null
                && activity.parsedTopics.size() > 0) {
            activity.topics
                    .addAll(activity.parsedTopics);
            activity.parsedTopics.clear();
        }
        activity.reportAdapter.notifyDataSetChanged();// 列表数据有刷新
        activity.listView
                .stopRefresh();
    }

    @Override
    public void load() {
        try {
            activity.parsedTopics = new ArrayList<Topic>();
            activity.handler.post(new ReportRefreshRunnable(
                    this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
