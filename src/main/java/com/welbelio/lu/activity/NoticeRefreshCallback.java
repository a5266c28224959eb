/*
 * Reloads NoticeMustReadActivity's topics from offset 0. load posts the request onto the
 * activity's handler; update runs once recommendedTopics holds the answer, drops the progress
 * dialog, adds those topics to the list shown and stops the refresh spinner.
 */
package com.welbelio.lu.activity;

import com.selrivio.net.loader.ListLoadCallback;

/**
 * NoticeMustReadActivity's refresh: the list is asked for again and replaces the topics shown.
 */
class NoticeRefreshCallback extends ListLoadCallback {

	final NoticeMustReadActivity activity;

	NoticeRefreshCallback(NoticeMustReadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void load() {
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				activity.loadRecommends(0, activity.refreshListener, true);
			}
		});
	}

	@Override
	public void update() {
		activity.removeProgressDialog();
		activity.topics.addAll(activity.recommendedTopics);
		activity.topicAdapter.notifyDataSetChanged();
		activity.listView.stopRefresh();
	}
}
