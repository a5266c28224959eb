/*
 * Two-step refresh for PageAlbumWork: load starts a fresh pendingWorks buffer and posts
 * loadRecommend(refreshRequest) to the host's handler; update replaces works with the buffer,
 * refreshes the adapter, ends the pull-down animation and clears the buffer for the next round.
 */
package com.jalrera.page;

import com.selrivio.net.loader.ListLoadCallback;

import java.util.ArrayList;

/**
 * PageAlbumWork's refresh: the album's works replace the works shown.
 */
class WorkRefreshCallback extends ListLoadCallback {

	final PageAlbumWork host;

	WorkRefreshCallback(PageAlbumWork host) {
		this.host = host;
	}

	@Override
	public void load() {
		host.pendingWorks = new ArrayList<>();
		host.handler.post(new Runnable() {
			@Override
			public void run() {
				host.loadRecommend(host.refreshRequest);
			}
		});
	}

	@Override
	public void update() {
		host.removeProgressDialog();
		host.works.clear();
		host.works.addAll(host.pendingWorks);
		host.adapter.notifyDataSetChanged();
		host.listView.stopRefresh();
		host.pendingWorks.clear();
	}
}
