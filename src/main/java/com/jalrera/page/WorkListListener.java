package com.jalrera.page;

import com.selrivio.zero.listener.ActionListener;

/**
 * Maps PageAlbumWork's pull gestures to its refresh and load-more requests, run through its DataManager.
 */
class WorkListListener implements ActionListener {

	final PageAlbumWork host;

	WorkListListener(PageAlbumWork host) {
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
