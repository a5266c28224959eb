/*
 * Maps the fans list's refresh and load-more events onto dataManager. Refresh redraws the adapter
 * and executes refreshRequest; load-more executes loadMoreRequest.
 */
package com.selrivio.activity;

import com.selrivio.zero.listener.ActionListener;

class FansRefreshCallback implements ActionListener {
	final PersonalFans fans;

	FansRefreshCallback(PersonalFans fans) {
		this.fans = fans;
	}

	@Override
	public void onRefresh() {
		fans.adapter.notifyDataSetChanged();
		fans.dataManager.execute(fans.refreshRequest);
	}

	@Override
	public void onLoadMore() {
		fans.dataManager.execute(fans.loadMoreRequest);
	}

}
