package com.selrivio.activity;

import com.selrivio.view.listview.ImgListView;

/**
 * Refresh and load-more both go through dataManager and differ only in which loader task is
 * passed.
 */
class PersonCenterListListener implements ImgListView.YlOnListViewListener {
	final SetPersonCenter owner;

	PersonCenterListListener(SetPersonCenter setpersoncenter) {
		owner = setpersoncenter;
	}

	@Override
	public void onRefresh() {
		owner.dataManager.load(owner.refreshTask);
	}

	@Override
	public void onLoadMore() {
		owner.dataManager.load(owner.loadMoreTask);
	}
}
