package com.selrivio.activity;

class ListLoadRunnable implements Runnable
{
	final ShoppingMallListCallback owner;

	ListLoadRunnable(ShoppingMallListCallback owner)
	{
		this.owner = owner;
	}

	/**
	 * Uses the next-page callback without refresh; with fewer than 6 items the first argument is
	 * negative.
	 */
	public void run()
	{
		this.owner.pager.loadGuessLikeGoods(this.owner.pager.mallItems.size() - 6, this.owner.pager.nextPageCallback, false);
	}
}
