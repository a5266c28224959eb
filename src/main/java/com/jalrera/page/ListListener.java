package com.jalrera.page;

import com.selrivio.zero.listener.ActionListener;

/**
 * Maps PageAlbum's pull gestures to its refresh and load-more requests, run through its DataManager.
 */
class ListListener implements ActionListener {

	final PageAlbum host;

	ListListener(PageAlbum host) {
		this.host = host;
	}

	@Override
	public void onRefresh() {
		host.workLoader.execute(host.refreshRequest);
	}

	@Override
	public void onLoadMore() {
		host.workLoader.execute(host.loadMoreRequest);
	}
}
