/*
 * Binds the two buttons given to SelectButton2 to pages 0 and 1 of RankViewPager's viewPager. The
 * ids go to the superclass unchanged.
 */
package com.welbelio.lu.activity;

import android.widget.Button;

import com.selrivio.view.SelectButton2;

/**
 * RankViewPager's two tab buttons: each shows its page.
 */
class TabSelectListener extends SelectButton2 {

	final RankViewPager activity;

	TabSelectListener(RankViewPager activity, Button[] btns, int[] ids) {
		super(btns, ids);
		this.activity = activity;
	}

	@Override
	public void btn1Click() {
		activity.viewPager.setCurrentItem(0);
	}

	@Override
	public void btn2Click() {
		activity.viewPager.setCurrentItem(1);
	}
}
