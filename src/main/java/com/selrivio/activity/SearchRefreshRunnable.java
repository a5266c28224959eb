/*
 * Reruns the search from offset 0 with the current keywords and refreshTask, passing true where
 * load-more passes false.
 */
package com.selrivio.activity;

class SearchRefreshRunnable implements Runnable {
	final SearchRefreshCallback refreshCallback;

	SearchRefreshRunnable(SearchRefreshCallback refreshCallback) {
		this.refreshCallback = refreshCallback;
	}

	public void run() {
		this.refreshCallback.searchActivity.searchGoods(
				this.refreshCallback.searchActivity.keywords, 0,
				this.refreshCallback.searchActivity.refreshTask, true);
	}
}
