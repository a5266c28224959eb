/*
 * For VideoInfo's first comment page, load posts loadComments(firstCommentLoader, true) to the
 * activity's handler, and update replaces comments with pageComments, redraws and ends the pull
 * refresh.
 */
package com.welbelio.lu.activity;

import com.selrivio.net.loader.ListLoadCallback;

/**
 * VideoInfo's first page: the newest comments replace the ones shown.
 */
class FirstCommentLoadListener extends ListLoadCallback {

	final VideoInfo activity;

	FirstCommentLoadListener(VideoInfo activity) {
		this.activity = activity;
	}

	@Override
	public void load() {
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				activity.loadComments(activity.firstCommentLoader, true);
			}
		});
	}

	@Override
	public void update() {
		// Clearing first drops older rows, so after a refresh only the newest page is listed.
		activity.comments.clear();
		activity.comments.addAll(activity.pageComments);
		activity.commentAdapter.notifyDataSetChanged();
		activity.commentList.stopRefresh();
	}
}
