package com.selrivio.activity;

import com.selrivio.zero.listener.ActionListener;

/**
 * Both actions run task objects owned by useable through its dataManager. The listener builds
 * no requests of its own.
 */
class CouponTabListener implements ActionListener {
	final ActivityCouponUseable useable;
	
	
	CouponTabListener(final ActivityCouponUseable useable) {
		super();
		this.useable = useable;
	}


	@Override
	public void onRefresh() {
		useable.dataManager.execute(useable.refreshTask);
	}

	@Override
	public void onLoadMore() {
		useable.dataManager.execute(useable.loadMoreTask);
	}
	
}
