/*
 * Load-more step of the search list: load gives the activity a new goodsList and posts a
 * SearchLoadMoreRunnable to its handler, while onLoaded appends what was collected in goodsList to
 * searchResults.
 */
package com.selrivio.activity;

import java.util.ArrayList;

import com.selrivio.model.Goods;
import com.selrivio.net.loader.ListLoadCallback;

class SearchLoadMoreCallback extends ListLoadCallback {
	final ShoppingMallSearchResult searchActivity;

	SearchLoadMoreCallback(ShoppingMallSearchResult searchActivity) {
		this.searchActivity = searchActivity;
	}

	@Override
	public void onLoaded() {
		if ((this.searchActivity.goodsList != null)
				&& (this.searchActivity.goodsList.size() > 0)) {
			this.searchActivity.searchResults
					.addAll(this.searchActivity.goodsList);
			this.searchActivity.adapter.notifyDataSetChanged();
			this.searchActivity.goodsList.clear();
		}
		// stopLoadMore runs even when no goods arrived, so the list's load-more state always ends.
		this.searchActivity.listView.stopLoadMore();
	}

	@Override
	public void load() {
		try {
			this.searchActivity.goodsList = new ArrayList<Goods>();
			this.searchActivity.handler.post(new SearchLoadMoreRunnable(this));
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
