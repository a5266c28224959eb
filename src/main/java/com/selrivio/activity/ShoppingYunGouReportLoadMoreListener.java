/*
 * Drives appending the next page of report topics. First, load installs a fresh empty parsedTopics
 * and posts ShoppingYunGouReportLoadMoreRunnable to the activity's handler. Later, update adds
 * what parsedTopics then holds to the end of topics.
 */
package com.selrivio.activity;

import java.util.ArrayList;

import com.selrivio.model.topic.Topic;
import com.selrivio.net.loader.ListLoadCallback;

/**
 * Load-more path: update appends parsedTopics to topics instead of replacing them.
 */
class ShoppingYunGouReportLoadMoreListener extends ListLoadCallback {

	final ShoppingYunGouReport outer;

	ShoppingYunGouReportLoadMoreListener(ShoppingYunGouReport outer) {
		this.outer = outer;
	}

	@Override
	public void update() {
		// When nothing was parsed, the adapter is left alone, but the load-more indicator is still
		// stopped.
		if (outer.parsedTopics != null && outer.parsedTopics.size() > 0) {
			outer.topics.addAll(outer.parsedTopics);
			outer.topicAdapter.notifyDataSetChanged();
			outer.parsedTopics.clear();
		}
		outer.listView.stopLoadMore();
	}

	@Override
	public void load() {
		try {
			outer.parsedTopics = new ArrayList<Topic>();
			outer.handler.post(new ShoppingYunGouReportLoadMoreRunnable(this));
		} catch (Exception e) {
			outer.parsedTopics.clear();
			e.printStackTrace();
		}
	}
}
