/*
 * Load-more for WorkMainPage's comments: load asks moreLoader with false, and update moves the
 * commentsCache buffer to the end of the shown list.
 */
package com.welbelio.lu.activity;

import com.selrivio.net.loader.ListLoadCallback;

/**
 * WorkMainPage's load-more: the comments after the last one shown are appended.
 */
class MoreCommentsListener extends ListLoadCallback {

	final WorkMainPage activity;

	MoreCommentsListener(WorkMainPage activity) {
		this.activity = activity;
	}

	@Override
	public void load() {
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				activity.loadComments(activity.moreLoader, false);
			}
		});
	}

	@Override
	public void update() {
		activity.comments.addAll(activity.commentsCache);
		// The cache is emptied after copying, so the next load does not append the same comments
		// again.
		activity.commentsCache.clear();
		activity.commentAdapter.notifyDataSetChanged();
		activity.listView.stopLoadMore();
	}
}
