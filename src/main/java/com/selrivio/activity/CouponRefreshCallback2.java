/*
 * Refreshes the used-coupon list. load() resets usedNewCoupons and posts a task built from this
 * callback, and onLoaded() replaces usedCoupons with those results and stops the refresh
 * indicator.
 */
package com.selrivio.activity;

import com.selrivio.net.loader.ListLoadCallback;

import java.util.ArrayList;

final class CouponRefreshCallback2 extends ListLoadCallback
{
	final ActivityCoupon activity;

	CouponRefreshCallback2(ActivityCoupon activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onLoaded()
	{
		activity.removeProgressDialog();
		// The list is cleared unconditionally, so an empty response leaves the used list empty.
		activity.usedCoupons.clear();
		if (activity.usedNewCoupons != null && activity.usedNewCoupons.size() > 0)
		{
			activity.usedCoupons.addAll(activity.usedNewCoupons);
			activity.usedNewCoupons.clear();
		}
		activity.usedAdapter.notifyDataSetChanged();
		activity.usedListView.stopRefresh();
	}

	@Override
	public void load()
	{
		try
		{
			activity.usedNewCoupons = new ArrayList<>();
			activity.handler.post(new AttentionLoadTask(this));
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
