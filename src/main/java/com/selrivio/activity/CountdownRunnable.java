/*
 * Runs one countdown tick by calling the handler's handleMessage directly with the pager's shared
 * countDownMessage.
 */
package com.selrivio.activity;

class CountdownRunnable implements Runnable
{
	final ShoppingMallViewPager pager;

	CountdownRunnable(ShoppingMallViewPager pager)
	{
		this.pager = pager;
	}

	public void run()
	{
		this.pager.countDownMessage.what = 0;
		this.pager.countDownHandler.handleMessage(this.pager.countDownMessage);
	}
}
