/*
 * Turns list refresh and load-more events into dataManager runs of the pager's firstPageCallback
 * and nextPageCallback respectively.
 */
package com.selrivio.activity;

import com.selrivio.zero.listener.ActionListener;

class TabSwitchCallback 
implements ActionListener
{
	final ShoppingMallViewPager pager;

	TabSwitchCallback(ShoppingMallViewPager pager)
	{
		this.pager = pager;
	}

	@Override
	public void onRefresh()
	{
		this.pager.dataManager.execute(this.pager.firstPageCallback);
	}

	@Override
	public void onLoadMore()
	{
		this.pager.dataManager.execute(this.pager.nextPageCallback);
	}
}
