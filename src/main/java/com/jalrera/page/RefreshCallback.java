/*
 * Two-step refresh for PageAlbum: load starts a fresh pendingWorks buffer and posts
 * loadWorks(refreshRequest, true) to the host's handler; update replaces works with the buffer,
 * refreshes the adapter, ends the pull-down animation and clears the buffer for the next round.
 */
package com.jalrera.page;

import com.selrivio.net.loader.ListLoadCallback;

import java.util.ArrayList;

/**
 * PageAlbum's refresh: the first page replaces the works shown.
 */
class RefreshCallback extends ListLoadCallback {

	final PageAlbum host;

	RefreshCallback(PageAlbum host) {
		this.host = host;
	}

	@Override
	public void load() {
		host.pendingWorks = new ArrayList<>();
		host.handler.post(new Runnable() {
			@Override
			public void run() {
				host.loadWorks(host.refreshRequest, true);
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
