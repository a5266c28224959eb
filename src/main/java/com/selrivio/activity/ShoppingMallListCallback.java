/*
 * Page-load callback for the goods list: load gives the pager a fresh guessLikeItems buffer and
 * posts a ListLoadRunnable that requests the next page, and update appends the buffered items to
 * mallItems, refreshes the adapter, empties the buffer and ends the refresh.
 */
package com.selrivio.activity;

import android.util.Log;

import com.selrivio.net.loader.ListLoadCallback;
import com.selrivio.view.YlActivity;

import java.util.ArrayList;

class ShoppingMallListCallback extends ListLoadCallback
{
	final ShoppingMallViewPager pager;

	ShoppingMallListCallback(ShoppingMallViewPager pager)
	{
		this.pager = pager;
	}

	@Override
	public void update()
	{
		if ((this.pager.guessLikeItems != null)
				&& (this.pager.guessLikeItems.size() > 0)) {
			this.pager.mallItems.addAll(this.pager.guessLikeItems);
			Log.d("main", Thread.currentThread().getName());
			this.pager.adapter.notifyDataSetChanged();
			this.pager.guessLikeItems.clear();
		}
		this.pager.listView.stopRefresh();
	}

	@Override
	public void load()
	{
		try {
			this.pager.guessLikeItems = new ArrayList();
			// Posting through countDownHandler runs the request on that handler's thread.
			this.pager.countDownHandler.post(new ListLoadRunnable(this));
		} catch (Exception e) {
			this.pager.guessLikeItems.clear();
			((YlActivity)this.pager.getActivity()).showToastInThread(e.getMessage());
			e.printStackTrace();
		}
	}
}
