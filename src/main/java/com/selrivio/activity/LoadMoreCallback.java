/*
 * Loads more home topics: load() gives the fragment a new hotTopics staging list and posts a
 * LoadMoreTask; update() appends staged topics, refreshes the adapter and stops load-more.
 */
package com.selrivio.activity;

import java.util.ArrayList;

import com.selrivio.net.loader.ListLoadCallback;

class LoadMoreCallback extends ListLoadCallback {
	final HomeFragment host;

	LoadMoreCallback(HomeFragment host) {
		this.host = host;
	}

	@Override
	public void update() {
		if (host.hotTopics != null && host.hotTopics.size() > 0) {
			host.topics.addAll(host.hotTopics);
			host.topicAdapter.notifyDataSetChanged();
			host.hotTopics.clear();
		}
		host.topicList.stopLoadMore();
	}

	@Override
	public void load() {
		try {
			host.hotTopics = new ArrayList<>();
			host.visibilityHandler.post(new LoadMoreTask(this));
		} catch (Exception e) {
			host.hotTopics.clear();
			e.printStackTrace();
		}
	}
}
