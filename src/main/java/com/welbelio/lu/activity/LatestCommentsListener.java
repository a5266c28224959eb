/*
 * Drives WorkMainPage's pull-to-refresh: load asks for the newest comments through latestLoader,
 * and update swaps the buffered result into the shown list.
 */
package com.welbelio.lu.activity;

import com.selrivio.net.loader.ListLoadCallback;

/**
 * WorkMainPage's reload from the top: the newest comments replace the ones shown.
 */
class LatestCommentsListener extends ListLoadCallback {

	final WorkMainPage activity;

	LatestCommentsListener(WorkMainPage activity) {
		this.activity = activity;
	}

	@Override
	public void load() {
		// The call is posted to the activity's handler, so loadComments runs on that handler's
		// thread.
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				activity.loadComments(activity.latestLoader, true);
			}
		});
	}

	@Override
	public void update() {
		activity.comments.clear();
		// The copy must come before the clear, since clearing commentsCache first would leave the
		// list empty.
		activity.comments.addAll(activity.commentsCache);
		activity.commentsCache.clear();
		activity.commentAdapter.notifyDataSetChanged();
		activity.listView.stopRefresh();
	}
}
