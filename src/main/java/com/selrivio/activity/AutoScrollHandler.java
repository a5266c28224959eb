/*
 * Advances the banner pager one page per tick and reposts the pager's autoScrollRunnable, so the
 * two classes form a repeating auto-scroll loop at autoScrollInterval.
 */
package com.selrivio.activity;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler
{
	final ShoppingMallViewPager pager;

	AutoScrollHandler(ShoppingMallViewPager pager)
	{
		this.pager = pager;
	}

	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 0:
			if (this.pager.bannerController != null) {
				try {
					int index = this.pager.bannerController.pager.getCurrentItem() + 1;
					// wrap back before the page index overflows
					if (index > 2147483637) {
						index = 400;
					}
					this.pager.bannerController.pager.setCurrentItem(index, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Reposts even when no banner controller exists or the page change threw.
			postDelayed(this.pager.autoScrollRunnable, ShoppingMallViewPager.autoScrollInterval);
		}
	}
}
