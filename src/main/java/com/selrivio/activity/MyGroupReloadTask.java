/*
 * Runnable that reloads the joined groups through joinedLoader with a refresh flag of true.
 */
package com.selrivio.activity;

/**
 * 重新加载我的集团信息
 *
 */
class MyGroupReloadTask implements Runnable {

	final MyGroupLoadListener task;
	
	MyGroupReloadTask(MyGroupLoadListener myGroupLoadListener) {
		this.task = myGroupLoadListener;
	}

	@Override
	public void run() {
		task.group.loadJoinedGroups(task.group.joinedLoader, true);
	}

}
