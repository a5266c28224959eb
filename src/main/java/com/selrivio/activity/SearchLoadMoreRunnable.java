/*
 * Asks the activity for the next page of the current keywords, passing the count already shown as
 * the offset (20 shown gives offset 20) and false as the last argument.
 */
package com.selrivio.activity;

class SearchLoadMoreRunnable implements Runnable {
  final SearchLoadMoreCallback loadMoreCallback;

  SearchLoadMoreRunnable(SearchLoadMoreCallback loadMoreCallback)
  {
    this.loadMoreCallback = loadMoreCallback;
  }

  public void run()
  {
    this.loadMoreCallback.searchActivity.searchGoods(this.loadMoreCallback.searchActivity.keywords, this.loadMoreCallback.searchActivity.searchResults.size(), this.loadMoreCallback.searchActivity.loadMoreTask, false);
  }
}
