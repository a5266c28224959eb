/*
 * Runs a fresh search on every text change: after each edit it stores the trimmed text as
 * keywords, toggles the clear button and calls searchGoods from offset 0 with refreshTask and
 * true.
 */
package com.selrivio.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.selrivio.R;

class SearchTextWatcher2 implements TextWatcher {
	final ShoppingMallSearchResult searchActivity;

	SearchTextWatcher2(ShoppingMallSearchResult searchActivity) {
		this.searchActivity = searchActivity;
	}

	public void afterTextChanged(Editable s) {
		// The clear button is shown first and hidden only when the trimmed text
		// is empty, so input of only spaces counts as empty.
		this.searchActivity.findViewById(R.id.edit_search_clear).setVisibility(
				View.VISIBLE);
		this.searchActivity.keywords = this.searchActivity.searchEdit.getText()
				.toString().trim();
		if ("".equals(this.searchActivity.keywords))
			this.searchActivity.findViewById(R.id.edit_search_clear)
					.setVisibility(View.INVISIBLE);
		// For empty keywords the shown results are cleared and the adapter notified, so the old
		// list leaves the screen at once.
		if ("".equals(this.searchActivity.keywords)) {
			this.searchActivity.searchResults.clear();
			this.searchActivity.goodsList.clear();
			this.searchActivity.searchResults
					.addAll(this.searchActivity.goodsList);
			this.searchActivity.adapter.notifyDataSetChanged();
			this.searchActivity.searchResults.clear();
		}
		// The search runs for empty keywords as well, since nothing above returns early.
		this.searchActivity.searchGoods(this.searchActivity.keywords, 0,
				this.searchActivity.refreshTask, true);
	}

	public void beforeTextChanged(CharSequence s, int start,
			int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start,
			int before, int count) {
	}
}
