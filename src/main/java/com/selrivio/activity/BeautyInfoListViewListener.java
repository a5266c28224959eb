/*
 * Holds no state of its own: dataCenter and both handlers are read from the owner when a gesture
 * happens, so they must exist before the first pull.
 */
package com.selrivio.activity;

import com.selrivio.zero.listener.ActionListener;

/**
 * Pull-down runs BeautyInfo's refreshHandler and pull-up its loadMoreHandler.
 */
class BeautyInfoListViewListener implements ActionListener {

	final BeautyInfo owner;

	BeautyInfoListViewListener(BeautyInfo owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		owner.dataCenter.execute(owner.refreshHandler);
	}

	@Override
	public void onLoadMore() {
		owner.dataCenter.execute(owner.loadMoreHandler);
	}
}
