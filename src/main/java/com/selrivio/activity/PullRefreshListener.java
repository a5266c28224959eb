/*
 * Starts a reload of the cloud details whenever the user pulls the scroll view to refresh.
 */
package com.selrivio.activity;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class PullRefreshListener implements OnRefreshListener<ScrollView> {

	final ShoppingYunGouDetail host;

	PullRefreshListener(ShoppingYunGouDetail activity) {
		this.host = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		host.loadCloudInfo();
	}
}
