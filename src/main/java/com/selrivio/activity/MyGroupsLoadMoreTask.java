/*
 * Runnable posted on the MyGroups UI handler that requests joined groups for the load-more task,
 * with refresh set to false.
 */
package com.selrivio.activity;

class MyGroupsLoadMoreTask implements Runnable {

	MyGroupsLoadMoreTask(MyGroupsLoadMoreCallback mygroupsloadmorecallback) {
		callback = mygroupsloadmorecallback;
	}

	@Override
	public void run() {
		callback.groups.requestJoinedGroups(callback.groups.loadMoreTask, false);
	}

	final MyGroupsLoadMoreCallback callback;
}
