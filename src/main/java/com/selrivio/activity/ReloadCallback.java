/*
 * Refreshes the home topic list: load() gives the fragment a new staging list and posts a
 * ReloadTask; update() clears topics, refills them from staging, refreshes the adapter and stops
 * refresh.
 */
package com.selrivio.activity;

import java.util.ArrayList;

import com.selrivio.net.loader.ListLoadCallback;

class ReloadCallback extends ListLoadCallback {
	final HomeFragment host;

	ReloadCallback(HomeFragment host) {
		this.host = host;
	}

	@Override
	public void update() {
		host.topics.clear();
		if (host.hotTopics != null && host.hotTopics.size() > 0) {
			host.topics.addAll(host.hotTopics);
			host.hotTopics.clear();
		}
		host.topicAdapter.notifyDataSetChanged(); // 更新帖子列表
		host.topicList.stopRefresh();
	}

	@Override
	public void load() {
		try {
			host.hotTopics = new ArrayList<>();
			host.visibilityHandler.post(new ReloadTask(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
