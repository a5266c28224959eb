/*
 * When run, removes SearchResult's progress dialog first and then shows the text_searchresult3
 * toast.
 */
package com.selrivio.activity;

import com.selrivio.R;

class SearchNoResultRunnable implements Runnable {

	final SearchResult searchResult;
	
	SearchNoResultRunnable(SearchResult searchResult) {
		this.searchResult = searchResult;
	}
	
	@Override
	public void run() {
		searchResult.removeProgressDialog();
		searchResult.showToast(searchResult.getResources().getString(R.string.text_searchresult3));
	}

}
