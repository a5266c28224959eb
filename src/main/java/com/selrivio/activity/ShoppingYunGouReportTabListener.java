/*
 * Maps pull gestures on the report list to topicLoader: refresh executes it with firstCallback,
 * and load-more executes it with secondCallback.
 */
package com.selrivio.activity;

import com.selrivio.zero.listener.ActionListener;

class ShoppingYunGouReportTabListener implements ActionListener {

	final ShoppingYunGouReport outer;

	ShoppingYunGouReportTabListener(ShoppingYunGouReport outer) {
		this.outer = outer;
	}

	@Override
	public void onRefresh() {
		outer.topicLoader.execute(outer.firstCallback);
	}

	@Override
	public void onLoadMore() {
		outer.topicLoader.execute(outer.secondCallback);
	}
}
