/*
 * Forwards the list's two pull callbacks to ChooseGroups' dataCenter, each with one of the
 * screen's stored loaders. It keeps no state besides the screen.
 */
package com.selrivio.activity;

import com.selrivio.zero.listener.ActionListener;

/**
 * Pull-down runs refreshHandler and pull-up runs loadMoreHandler of ChooseGroups.
 */
class GroupListViewListener implements ActionListener {

	final ChooseGroups groups;

	GroupListViewListener(ChooseGroups groups) {
		this.groups = groups;
	}

	@Override
	public void onRefresh() {
		groups.dataCenter.execute(groups.refreshHandler);
	}

	@Override
	public void onLoadMore() {
		groups.dataCenter.execute(groups.loadMoreHandler);
	}
}
