/*
 * Handles a single tap on the square child pager by opening the pager's current recommend; any
 * exception is printed and dropped.
 */
package com.selrivio.activity;

import com.selrivio.view.SquareChildViewPager;

class SingleTouchListener implements SquareChildViewPager.OnSingleTouchListener
{
	final ShoppingMallViewPager pager;

	SingleTouchListener(ShoppingMallViewPager pager)
	{
		this.pager = pager;
	}

	public void onSingleTouch()
	{
		try {
			this.pager.openCurrentRecommend();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
