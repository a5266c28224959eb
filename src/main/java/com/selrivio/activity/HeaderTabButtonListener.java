package com.selrivio.activity;

import android.widget.Button;

import com.selrivio.view.SelectButton3;

/**
 * The tab buttons in BeautyInfo's list header: each click does what the same button of the fixed
 * tab bar (topTabSelector) does, and marks that button selected too.
 */
class HeaderTabButtonListener extends SelectButton3 {

	final BeautyInfo owner;

	HeaderTabButtonListener(BeautyInfo owner, Button[] tabButtons, int[] ids, int defaultIndex,
			Button[] buttons) {
		super(tabButtons, ids, defaultIndex);
		this.owner = owner;
	}

	@Override
	public void btn1Click() {
		owner.topTabSelector.btn1Click();
		owner.topTabSelector.setSelected(0);
	}

	@Override
	public void btn2Click() {
		owner.topTabSelector.btn2Click();
		owner.topTabSelector.setSelected(1);
	}

	@Override
	public void btn3Click() {
		owner.topTabSelector.btn3Click();
		owner.topTabSelector.setSelected(2);
	}
}
