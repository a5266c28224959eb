/*
 * Maps the search list's pull gestures onto GroupSearch's refreshManager: a refresh runs
 * refreshCallback and a load-more runs loadMoreCallback.
 */
package com.selrivio.activity;

import com.selrivio.zero.listener.ActionListener;

class GroupSearchPullListener implements ActionListener {

	final GroupSearch search;

	GroupSearchPullListener(GroupSearch search) {
		this.search = search;
	}

	@Override
	public void onRefresh() {
		search.refreshManager.execute(search.refreshCallback);
	}

	@Override
	public void onLoadMore() {
		search.refreshManager.execute(search.loadMoreCallback);
	}
}
