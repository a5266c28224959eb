/*
 * Maps pull gestures on the record list to loadRecords: refresh passes 0 and true, and load-more
 * passes the current records size, for example (40, false).
 */
package com.selrivio.activity;

import com.selrivio.zero.listener.ActionListener;

class ShoppingYunGouRecordLoadListener implements ActionListener {

	final ShoppingYunGouRecord outer;

	ShoppingYunGouRecordLoadListener(ShoppingYunGouRecord outer) {
		this.outer = outer;
	}

	@Override
	public void onRefresh() {
		outer.loadRecords(0, true);
	}

	@Override
	public void onLoadMore() {
		outer.loadRecords(outer.records.size(), false);
	}
}
