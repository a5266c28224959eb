/*
 * Maps the pull list's refresh and load-more gestures onto the MyGroups data loader, which runs
 * its refresh task or its load-more task respectively.
 */
package com.selrivio.activity;

import com.selrivio.zero.listener.ActionListener;

class MyGroupsPullListener implements ActionListener {

	MyGroupsPullListener(MyGroups mygroups) {
		groups = mygroups;
	}

	@Override
	public void onRefresh() {
		groups.dataLoader.execute(groups.refreshTask);
	}

	@Override
	public void onLoadMore() {
		groups.dataLoader.execute(groups.loadMoreTask);
	}

	final MyGroups groups;
}
