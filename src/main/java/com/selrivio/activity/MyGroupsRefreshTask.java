/*
 * Runnable posted on the MyGroups UI handler that requests joined groups for the refresh task,
 * with refresh set to true.
 */
package com.selrivio.activity;

class MyGroupsRefreshTask implements Runnable {

	MyGroupsRefreshTask(MyGroupsRefreshCallback mygroupsrefreshcallback) {
		callback = mygroupsrefreshcallback;
	}

	@Override
	public void run() {
		callback.groups.requestJoinedGroups(callback.groups.refreshTask, true);
	}

	final MyGroupsRefreshCallback callback;
}
