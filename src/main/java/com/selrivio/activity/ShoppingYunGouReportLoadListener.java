/*
 * Drives a reload of the report topics in two steps. First, load installs a fresh empty
 * parsedTopics and posts ShoppingYunGouReportLoadRunnable to the activity's handler. Later, update
 * copies whatever parsedTopics holds into topics.
 */
package com.selrivio.activity;

import java.util.ArrayList;

import com.selrivio.model.topic.Topic;
import com.selrivio.net.loader.ListLoadCallback;

/**
 * Refresh path: load posts the first-page request, and update replaces topics with
 * parsedTopics.
 */
class ShoppingYunGouReportLoadListener extends ListLoadCallback {

	final ShoppingYunGouReport outer;

	ShoppingYunGouReportLoadListener(ShoppingYunGouReport outer) {
		this.outer = outer;
	}

	@Override
	public void update() {
		outer.topics.clear();
		// A null or empty parsedTopics still leaves topics cleared, the adapter notified and the
		// refresh indicator stopped.
		if (outer.parsedTopics != null && outer.parsedTopics.size() > 0) {
			outer.topics.addAll(outer.parsedTopics);
			outer.parsedTopics.clear();
		}
		outer.topicAdapter.notifyDataSetChanged();
		outer.listView.stopRefresh();
	}

	@Override
	public void load() {
		try {
			outer.parsedTopics = new ArrayList<Topic>();
			outer.handler.post(new ShoppingYunGouReportLoadRunnable(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
