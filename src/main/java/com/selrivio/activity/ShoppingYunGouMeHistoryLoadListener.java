/*
 * Maps pull gestures on the status-5 list to loadStatus5Clouds: refresh passes 0 and true, and
 * load-more passes the shown row count, so 20 rows give (20, false).
 */
package com.selrivio.activity;

import com.selrivio.zero.listener.ActionListener;

class ShoppingYunGouMeHistoryLoadListener implements ActionListener {

	final ShoppingYunGouMe outer;

	ShoppingYunGouMeHistoryLoadListener(ShoppingYunGouMe outer) {
		this.outer = outer;
	}

	@Override
	public void onRefresh() {
		outer.loadStatus5Clouds(0, true);
	}

	@Override
	public void onLoadMore() {
		outer.loadStatus5Clouds(outer.cloudsStatus5.size(), false);
	}
}
