package com.selrivio.activity;

import java.util.ArrayList;

import com.selrivio.net.callback.ListLoadCallback;

class ShoppingRefreshCallback extends ListLoadCallback {
	
	final ShoppingMallViewPager pager;
	
	ShoppingRefreshCallback(ShoppingMallViewPager shoppingMallViewPager) {
		pager = shoppingMallViewPager;
	}

	/**
	 * Appends without clearing, because ShoppingRefreshRunnable clears mallItems before the
	 * reload. onRefreshComplete runs even when nothing was staged.
	 */
	@Override
	public void onLoadComplete() {
		if (	pager.guessLikeItems != null && pager.guessLikeItems.size() > 0) {
			pager.mallItems.addAll(pager.guessLikeItems);
			pager.adapter.notifyDataSetChanged();
			pager.guessLikeItems.clear();
		}
		pager.listView.onRefreshComplete();
	}

	@Override
	public void onRefresh() {
		try {
			// A fresh staging list is set before the reload is posted.
			pager.guessLikeItems = new ArrayList<>();
			pager.countDownHandler.post(new ShoppingRefreshRunnable(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
