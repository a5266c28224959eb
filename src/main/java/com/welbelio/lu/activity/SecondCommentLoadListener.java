/*
 * Load-more callback for VideoInfo's comment list. load posts loadComments with
 * secondCommentLoader onto the activity's handler. update appends pageComments to comments,
 * refreshes the adapter and ends the list's load-more state.
 */
package com.welbelio.lu.activity;

import com.selrivio.net.loader.ListLoadCallback;

/**
 * VideoInfo's load-more: the comments after the last one shown are appended.
 */
class SecondCommentLoadListener extends ListLoadCallback {

	final VideoInfo activity;

	SecondCommentLoadListener(VideoInfo activity) {
		this.activity = activity;
	}

	@Override
	public void load() {
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				activity.loadComments(activity.secondCommentLoader, false);
			}
		});
	}

	@Override
	public void update() {
		activity.comments.addAll(activity.pageComments);
		activity.commentAdapter.notifyDataSetChanged();
		activity.commentList.stopLoadMore();
	}
}
