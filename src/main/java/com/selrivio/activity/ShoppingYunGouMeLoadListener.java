/*
 * Maps pull gestures on the status-2 list to loadStatus2Clouds: refresh passes 0 and true, and
 * load-more passes the shown row count, for example (15, false).
 */
package com.selrivio.activity;

import com.selrivio.zero.listener.ActionListener;

class ShoppingYunGouMeLoadListener implements ActionListener {

	final ShoppingYunGouMe outer;

	ShoppingYunGouMeLoadListener(ShoppingYunGouMe outer) {
		this.outer = outer;
	}

	@Override
	public void onRefresh() {
		outer.loadStatus2Clouds(0, true);
	}

	@Override
	public void onLoadMore() {
		outer.loadStatus2Clouds(outer.cloudsStatus2.size(), false);
	}
}
