/*
 * On click, starts ShoppingOrderList through the pager's startActivity, using the pager's activity
 * as the intent context and passing no extras.
 */
package com.selrivio.activity;

import android.content.Intent;
import android.view.View;

class PointsOrderClickListener implements View.OnClickListener {
	final ShoppingMallViewPager pager;
	
	PointsOrderClickListener(ShoppingMallViewPager shoppingMallViewPager) {
		pager = shoppingMallViewPager;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(pager.getActivity(), ShoppingOrderList.class);
		pager.startActivity(intent);
	}
}
