/*
 * Routes onRefresh and onLoadMore to executing the activity's refreshTask and loadMoreTask on its
 * dataManager.
 */
package com.selrivio.activity;

import com.selrivio.zero.listener.ActionListener;

class SearchTabListener implements ActionListener {
	final ShoppingMallSearchResult searchActivity;

	SearchTabListener(ShoppingMallSearchResult searchActivity) {
		this.searchActivity = searchActivity;
	}

	@Override
	public void onRefresh() {
		this.searchActivity.dataManager.execute(this.searchActivity.refreshTask);
	}

	@Override
	public void onLoadMore() {
		this.searchActivity.dataManager.execute(this.searchActivity.loadMoreTask);
	}
}
