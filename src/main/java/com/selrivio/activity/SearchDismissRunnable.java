/*
 * Removes SearchResult's progress dialog when run; it does nothing else.
 */
package com.selrivio.activity;

class SearchDismissRunnable implements Runnable {

	final SearchResult searchResult;
	
	SearchDismissRunnable(SearchResult searchResult) {
		this.searchResult = searchResult;
	}
	
	@Override
	public void run() {
		searchResult.removeProgressDialog();
	}

}
