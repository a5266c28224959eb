/*
 * Routes the person-center list's pull gestures to the DataManager. Pull-to-refresh executes
 * refreshTask and load-more executes loadMoreTask.
 */
package com.selrivio.activity;

import com.selrivio.view.listview.ImgListView;

class PersonCenterListListener implements com.selrivio.zero.listener.ActionListener {
	final SetPersonCenter owner;

	PersonCenterListListener(SetPersonCenter setpersoncenter) {
		owner = setpersoncenter;
	}

	@Override
	public void onRefresh() {
		owner.dataManager.execute(owner.refreshTask);
	}

	@Override
	public void onLoadMore() {
		owner.dataManager.execute(owner.loadMoreTask);
	}
}
