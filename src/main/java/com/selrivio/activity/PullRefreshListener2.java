/*
 * Maps the home list's pulls to the data manager: refresh runs the recommend loader, and load-more
 * runs the tribe-hot loader.
 */
package com.selrivio.activity;

import com.selrivio.zero.listener.ActionListener;

class PullRefreshListener2 implements ActionListener {
	final HomeFragment host;

	PullRefreshListener2(HomeFragment host) {
		this.host = host;
	}

	@Override
	public void onRefresh() {
		host.dataManager.execute(host.recommendLoader);

	}

	@Override
	public void onLoadMore() {
		host.dataManager.execute(host.tribeHotLoader);

	}
}
