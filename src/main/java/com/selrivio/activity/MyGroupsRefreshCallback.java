/*
 * Refresh step for MyGroups. load creates an empty groupsToAdd list and posts a task that requests
 * the first page with refresh true. update dismisses the progress dialog, replaces groups with the
 * staged entries and stops the refresh indicator.
 */
package com.selrivio.activity;

import com.selrivio.net.loader.ListLoadCallback;

import java.util.ArrayList;

class MyGroupsRefreshCallback extends ListLoadCallback {

	MyGroupsRefreshCallback(MyGroups mygroups) {
		super();
		groups = mygroups;
	}

	@Override
	public void update() {
		groups.removeProgressDialog();
		groups.groups.clear();
		if (groups.groupsToAdd != null) {
			groups.groups.addAll(groups.groupsToAdd);
			groups.groupAdapter.notifyDataSetChanged();
			groups.groupsToAdd.clear();
		}
		groups.groupListView.stopRefresh();
	}

	@Override
	public void load() {
		try {
			groups.groupsToAdd = new ArrayList();
			groups.uiHandler.post(new MyGroupsRefreshTask(this));
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	final MyGroups groups;
}
