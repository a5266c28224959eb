/*
 * Loads the next page of NoticeMustReadActivity's topics. load posts the request onto the
 * activity's handler, and update, once recommendedTopics holds the page, appends it and ends the
 * load-more spinner.
 */
package com.welbelio.lu.activity;

import com.selrivio.net.loader.ListLoadCallback;

/**
 * NoticeMustReadActivity's load-more: the topics loaded are appended to the topics shown.
 */
class NoticeLoadMoreCallback extends ListLoadCallback {

	final NoticeMustReadActivity activity;

	NoticeLoadMoreCallback(NoticeMustReadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void load() {
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				// The offset is the number of topics already shown, so with 20 shown the next
				// request starts at 20.
				activity.loadRecommends(activity.topics.size(), activity.loadMoreListener, false);
			}
		});
	}

	@Override
	public void update() {
		activity.topics.addAll(activity.recommendedTopics);
		activity.topicAdapter.notifyDataSetChanged();
		activity.listView.stopLoadMore();
	}
}
