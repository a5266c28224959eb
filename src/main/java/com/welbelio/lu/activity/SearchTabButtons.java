/*
 * Binds the three buttons given to SelectButton3 to pages 0, 1 and 2 of BeautySetViewPager's
 * viewPager. The ids and selected are passed to the superclass unchanged.
 */
package com.welbelio.lu.activity;

import android.widget.Button;

import com.selrivio.view.SelectButton3;

/**
 * BeautySetViewPager's three tab buttons: each shows its page.
 */
class SearchTabButtons extends SelectButton3 {

	final BeautySetViewPager activity;

	SearchTabButtons(BeautySetViewPager activity, Button[] btns, int[] ids, int selected) {
		super(btns, ids, selected);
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

	@Override
	public void btn3Click() {
		activity.viewPager.setCurrentItem(2);
	}
}
