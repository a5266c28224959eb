/*
 * Holds one keyword and passes it to SearchResult.recognizeStar when run.
 */
package com.selrivio.activity;

class SearchKeywordRunnable implements Runnable {

	final SearchResult searchResult;
	private final String keyword;
	
	SearchKeywordRunnable(SearchResult searchResult, String keyword) {
		this.searchResult = searchResult;
		this.keyword = keyword;
	}
	
	@Override
	public void run() {
		searchResult.recognizeStar(keyword);
	}

}
