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

	/**
	 * Both tabs load through dataManager; only the callback passed differs.
	 */
	@Override
	public void onFirstSelected()
	{
		this.pager.dataManager.load(this.pager.firstPageCallback);
	}

	@Override
	public void onSecondSelected()
	{
		this.pager.dataManager.load(this.pager.nextPageCallback);
	}
}
