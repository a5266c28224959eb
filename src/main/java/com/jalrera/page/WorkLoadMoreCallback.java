/*
 * Two-step load-more for PageAlbumWork: load starts a fresh pendingWorks buffer and posts
 * loadRecommend(loadMoreRequest) to the host's handler; update appends the buffered works to
 * works, refreshes the adapter, ends the pull-up animation and clears the buffer.
 */
package com.jalrera.page;

import com.selrivio.net.loader.ListLoadCallback;

import java.util.ArrayList;

/**
 * PageAlbumWork's load-more: the works loaded are appended to the works shown.
 */
class WorkLoadMoreCallback extends ListLoadCallback {

	final PageAlbumWork host;

	WorkLoadMoreCallback(PageAlbumWork host) {
		this.host = host;
	}

	@Override
	public void load() {
		host.pendingWorks = new ArrayList<>();
		host.handler.post(new Runnable() {
			@Override
			public void run() {
				host.loadRecommend(host.loadMoreRequest);
			}
		});
	}

	@Override
	public void update() {
		host.removeProgressDialog();
		host.works.addAll(host.pendingWorks);
		host.adapter.notifyDataSetChanged();
		host.listView.stopLoadMore();
		host.pendingWorks.clear();
	}
}
