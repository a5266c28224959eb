package com.welbelio.lu.activity;

import com.selrivio.zero.listener.ActionListener;

/**
 * Maps MyMessages's pull gestures to its refresh and load-more requests.
 */
class MyMessagesListViewListener implements ActionListener {

	final MyMessages activity;

	MyMessagesListViewListener(MyMessages activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.netManager.execute(activity.messageRefreshCallback);
	}

	@Override
	public void onLoadMore() {
		activity.netManager.execute(activity.noticeRefreshCallback);
	}
}
