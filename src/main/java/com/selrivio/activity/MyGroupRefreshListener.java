/*
 * Bridges the list's pull gestures to the list manager: a refresh runs joinedLoader and a
 * load-more runs unjoinLoader.
 */
package com.selrivio.activity;

import com.selrivio.zero.listener.ActionListener;

/**
 * 集团刷新
 *
 */
class MyGroupRefreshListener implements ActionListener {
	
	final MyGroup group;
	
	MyGroupRefreshListener(MyGroup group) {
		this.group = group;
	}

	@Override
	public void onRefresh() {
		group.listManager.execute(group.joinedLoader);
	}

	@Override
	public void onLoadMore() {
		group.listManager.execute(group.unjoinLoader);
	}
}
