/*
 * Runnable that asks MyGroup to load joined groups with unjoinLoader and a refresh flag of false,
 * so the results are appended.
 */
package com.selrivio.activity;

/**
 * 异步加载列表数据处理类
 *
 */
class MyGroupLoadMoreTask implements Runnable {

	final MyGroupLoadMoreListener task;
	
	MyGroupLoadMoreTask(MyGroupLoadMoreListener myGroupLoadMoreListener) {
		this.task = myGroupLoadMoreListener;
	}

	@Override
	public void run() {
		task.group.loadJoinedGroups(task.group.unjoinLoader, false);
	}

}
