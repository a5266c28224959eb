/*
 * Drives a pull-to-refresh of the mall page. load() gives the pager a fresh guessLikeItems staging
 * list and posts ShoppingRefreshRunnable on countDownHandler, which clears mallItems and reloads.
 * update() appends anything staged to mallItems and ends the refresh.
 */
package com.selrivio.activity;

import java.util.ArrayList;

import com.selrivio.net.loader.ListLoadCallback;

class ShoppingRefreshCallback extends ListLoadCallback {
	
	final ShoppingMallViewPager pager;
	
	ShoppingRefreshCallback(ShoppingMallViewPager shoppingMallViewPager) {
		pager = shoppingMallViewPager;
	}

	/**
	 * Appends without clearing, because ShoppingRefreshRunnable clears mallItems before the
	 * reload. stopRefresh runs even when nothing was staged.
	 */
	@Override
	public void update() {
		if (	pager.guessLikeItems != null && pager.guessLikeItems.size() > 0) {
			pager.mallItems.addAll(pager.guessLikeItems);
			pager.adapter.notifyDataSetChanged();
			pager.guessLikeItems.clear();
		}
		pager.listView.stopRefresh();
	}

	@Override
	public void load() {
		try {
			pager.guessLikeItems = new ArrayList<>();
			pager.countDownHandler.post(new ShoppingRefreshRunnable(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
