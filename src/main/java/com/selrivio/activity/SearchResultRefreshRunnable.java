package com.selrivio.activity;

/**
 * When run, starts SearchResult.uploadImage.
 */
class SearchResultRefreshRunnable implements Runnable {

	final SearchResult searchResult;
	
	SearchResultRefreshRunnable(SearchResult searchResult) {
		this.searchResult = searchResult;
	}
	
	@Override
	public void run() {
		searchResult.uploadImage();
	}

}
