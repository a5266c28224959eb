/*
 * Click listener that starts ShoppingMallFavored from the pager's activity; the clicked view
 * itself is not read.
 */
package com.selrivio.activity;

import android.content.Intent;
import android.view.View;

class FavoredClickListener implements View.OnClickListener
{
	final ShoppingMallViewPager pager;

	FavoredClickListener(ShoppingMallViewPager pager)
	{
		this.pager = pager;
	}

	public void onClick(View v)
	{
		Intent intent = new Intent(this.pager.getActivity(), ShoppingMallFavored.class);
		this.pager.startActivity(intent);
	}
}
