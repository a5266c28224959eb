/*
 * Both actions work on the all-clouds list. Refresh reloads it from offset 0, and load-more asks
 * for the next page starting at the current list size, for example offset 20 after 20 items.
 */
package com.selrivio.activity;

import com.selrivio.zero.listener.ActionListener;

class MeTabListener implements ActionListener{

	final ShoppingYunGouMe me;
	
	
	MeTabListener(final ShoppingYunGouMe me) {
		super();
		this.me = me;
	}

	
	@Override
	public void onRefresh() {
		me.loadAllClouds(0, true);
	}

	@Override
	public void onLoadMore() {
		me.loadAllClouds(me.cloudsAll.size(), false);
	}
}
