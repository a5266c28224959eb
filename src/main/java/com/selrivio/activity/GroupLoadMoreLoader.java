/*
 * load() posts this to the screen's handler, and run() then asks for joined groups with
 * loadMoreHandler and reload false. update() moves that page out of pendingGroups, refreshes the
 * adapter and ends the footer spinner.
 */
package com.selrivio.activity;

import com.selrivio.net.loader.ListLoadCallback;

/**
 * Pull-up load-more for ChooseGroups: the next page of joined groups is appended.
 */
class GroupLoadMoreLoader extends ListLoadCallback implements Runnable {

	final ChooseGroups groups;

	GroupLoadMoreLoader(ChooseGroups groups) {
		this.groups = groups;
	}

	@Override
	public void load() {
		groups.handler.post(this);
	}

	@Override
	public void run() {
		groups.loadJoinedGroups(groups.loadMoreHandler, false);
	}

	@Override
	public void update() {
		groups.joinedGroups.addAll(groups.pendingGroups);
		// Emptied after copying so the same page is not appended twice.
		groups.pendingGroups.clear();
		groups.groupAdapter.notifyDataSetChanged();
		groups.listView.stopLoadMore();
	}
}
