package com.selrivio.activity;

import com.selrivio.net.loader.ListLoadCallback;

/**
 * Pull-down refresh for ChooseGroups: the first page of joined groups replaces the shown rows.
 */
class GroupRefreshLoader extends ListLoadCallback implements Runnable {

	final ChooseGroups groups;

	GroupRefreshLoader(ChooseGroups groups) {
		this.groups = groups;
	}

	@Override
	public void load() {
		// The request is sent from the UI thread.
		groups.handler.post(this);
	}

	@Override
	public void run() {
		groups.loadJoinedGroups(groups.refreshHandler, true);
	}

	@Override
	public void update() {
		groups.removeProgressDialog();
		groups.joinedGroups.clear();
		groups.joinedGroups.addAll(groups.pendingGroups);
		groups.pendingGroups.clear();
		groups.groupAdapter.notifyDataSetChanged();
		groups.listView.stopRefresh();
	}
}
