/*
 * Refresh step of the search list: load sets a new goodsList and posts a SearchRefreshRunnable,
 * and onLoaded replaces searchResults with goodsList, closing the progress dialog and ending the
 * refresh.
 */
package com.selrivio.activity;

import android.view.View;
import java.util.ArrayList;

import com.selrivio.model.Goods;
import com.selrivio.net.loader.ListLoadCallback;

class SearchRefreshCallback extends ListLoadCallback {
	final ShoppingMallSearchResult searchActivity;

	SearchRefreshCallback(ShoppingMallSearchResult searchActivity) {
		this.searchActivity = searchActivity;
	}

	@Override
	public void onLoaded() {
		this.searchActivity.removeProgressDialog();
		this.searchActivity.searchResults.clear();
		// An empty result shows the background image and text as the empty state; any goods hide
		// them.
		if (this.searchActivity.goodsList.size() > 0) {
			this.searchActivity.backgroundImage.setVisibility(View.INVISIBLE);
			this.searchActivity.backgroundText.setVisibility(View.INVISIBLE);
		} else {
			this.searchActivity.backgroundImage.setVisibility(View.VISIBLE);
			this.searchActivity.backgroundText.setVisibility(View.VISIBLE);
		}
		this.searchActivity.searchResults
				.addAll(this.searchActivity.goodsList);
		this.searchActivity.adapter.notifyDataSetChanged();
		this.searchActivity.goodsList.clear();
		this.searchActivity.listView.stopRefresh();
	}

	@Override
	public void load() {
		try {
			// goodsList is created before the post, because onLoaded reads its size with no null
			// check.
			this.searchActivity.goodsList = new ArrayList<Goods>();
			this.searchActivity.handler.post(new SearchRefreshRunnable(this));
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
