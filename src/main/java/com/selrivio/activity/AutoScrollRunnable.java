/*
 * Starts each auto-scroll tick by calling the handler's handleMessage directly with the pager's
 * shared message.
 */
package com.selrivio.activity;

class AutoScrollRunnable implements Runnable
{
	final ShoppingMallViewPager pager;

	AutoScrollRunnable(ShoppingMallViewPager pager)
	{
		this.pager = pager;
	}

	public void run()
	{
		this.pager.refreshMessage.what = 0;
		this.pager.autoScrollHandler.handleMessage(this.pager.refreshMessage);
	}
}
