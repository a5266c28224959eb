/*
 * Loads more posters for the host. load() advances currentPage, gives the host a new staging list
 * and posts a DetailLoadTask; update() appends staged posters, refreshes the adapter and stops
 * load-more.
 */
package com.selrivio.activity;

import java.util.ArrayList;

import com.selrivio.net.loader.ListLoadCallback;

class DetailLoadCallback extends ListLoadCallback {
	final InvitationDetail host;

	DetailLoadCallback(InvitationDetail host) {
		this.host = host;
	}

	@Override
	public void update() {
		if (host.tempPosters != null && host.tempPosters.size() > 0) {
			host.posters.addAll(host.tempPosters);
			host.adapter.notifyDataSetChanged();
			host.tempPosters.clear();
		}
		host.listView.stopLoadMore();
	}

	@Override
	public void load() {
		try {
			host.currentPage = host.currentPage + 1;
			host.tempPosters = new ArrayList<>();
			host.handler.post(new DetailLoadTask(this));
		} catch (Exception e) {
			// Undoes the increment so a failed attempt does not skip a page.
			host.currentPage = host.currentPage - 1;
			host.tempPosters.clear();
			host.showToastInThread(e.getMessage());
			e.printStackTrace();
		}
	}
}
