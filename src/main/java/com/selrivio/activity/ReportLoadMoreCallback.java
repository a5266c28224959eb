/*
 * Load-more step for the report topic list. load() gives the activity a new parsedTopics buffer
 * and posts a ReportLoadMoreRunnable, which requests the next page. update() appends the parsed
 * topics to topics, notifies the adapter and stops the load-more indicator.
 */
package com.selrivio.activity;

import java.util.ArrayList;

import com.selrivio.model.topic.Topic;
import com.selrivio.net.loader.ListLoadCallback;

class ReportLoadMoreCallback extends ListLoadCallback {

    final ShoppingMallReport activity;

    ReportLoadMoreCallback(
            final ShoppingMallReport shoppingMallReport) {
        this.activity = shoppingMallReport;
    }

    @Override
    public void update() {
        if (activity.parsedTopics != null
                && activity.parsedTopics.size() > 0) {
            activity.topics
                    .addAll(activity.parsedTopics);
            // The adapter is notified only when topics were added; an empty page just stops the
            // indicator.
            activity.reportAdapter.notifyDataSetChanged();
            activity.parsedTopics.clear();
        }
        activity.listView
                .stopLoadMore();
    }

    @Override
    public void load() {
        try {
            activity.parsedTopics = new ArrayList<Topic>();
            activity.handler
                    .post(new ReportLoadMoreRunnable(this));

        } catch (Exception e) {
            activity.parsedTopics.clear();
            e.printStackTrace();
        }
    }
}
