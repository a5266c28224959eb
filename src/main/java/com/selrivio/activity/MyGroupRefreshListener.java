package com.selrivio.activity;

import com.selrivio.zero.refresh.ActionListener;

/**
 * 集团刷新
 *
 */
class MyGroupRefreshListener implements ActionListener {
	
	final MyGroup group;
	
	MyGroupRefreshListener(MyGroup group) {
		this.group = group;
	}

	/**
	 * Pull-to-refresh starts joinedLoader; load-more starts unjoinLoader.
	 */
	@Override
	public void onRefresh() {
		group.listManager.start(group.joinedLoader);
	}

	@Override
	public void onLoadMore() {
		group.listManager.start(group.unjoinLoader);
	}
}
