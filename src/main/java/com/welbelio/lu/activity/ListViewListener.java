package com.welbelio.lu.activity;

import com.selrivio.zero.listener.ActionListener;

/**
 * GroupViewPager's list: a pull reloads every section; load-more is switched off for it.
 */
class ListViewListener implements ActionListener {

	final GroupViewPager activity;

	ListViewListener(GroupViewPager activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.dataManager.execute(activity.pullHelper);
	}

	@Override
	public void onLoadMore() {
		activity.listView.stopLoadMore();
	}
}
