package com.selrivio.activity;

class ListLoadRunnable implements Runnable
{
	final ShoppingMallListCallback owner;

	ListLoadRunnable(ShoppingMallListCallback owner)
	{
		this.owner = owner;
	}

	/**
	 * Uses the next-page callback without refresh; the next page starts after the goods shown.
	 */
	public void run()
	{
		this.owner.pager.loadGuessLikeGoods(this.owner.pager.mallItems.size(), this.owner.pager.nextPageCallback, false);
	}
}
