/*
 * Ends the list's refresh and load-more indicators for ActivityCouponExchange at once; neither
 * callback loads or changes any data.
 */
package com.selrivio.activity;

import com.selrivio.zero.listener.ActionListener;

class CouponExchangeListener implements ActionListener {

	final ActivityCouponExchange couponExchange;
	
	CouponExchangeListener(ActivityCouponExchange couponExchange) {
		this.couponExchange = couponExchange;
	}

	@Override
	public void onRefresh() {
		couponExchange.listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		couponExchange.listView.stopLoadMore();
	}

}
