/*
 * Two-step load-more for PageAlbum: load starts a fresh pendingWorks buffer and posts loadWorks to
 * the host's handler; update appends that buffer to works, refreshes the adapter, ends the pull-up
 * animation and empties the buffer.
 */
package com.jalrera.page;

import com.selrivio.net.loader.ListLoadCallback;

import java.util.ArrayList;

/**
 * PageAlbum's load-more: the next page is appended to the works shown.
 */
class LoadMoreCallback extends ListLoadCallback {

	final PageAlbum host;

	LoadMoreCallback(PageAlbum host) {
		this.host = host;
	}

	@Override
	public void load() {
		host.pendingWorks = new ArrayList<>();
		host.handler.post(new Runnable() {
			@Override
			public void run() {
				host.loadWorks(host.loadMoreRequest, false);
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
