/*
 * Shows the fixed text_search_result_info toast on SearchResult whenever a response reaches it;
 * the body is never read.
 */
package com.selrivio.activity;

import com.selrivio.R;
import com.selrivio.callback.ResponseHandler;

class SearchInfoResultHandler extends ResponseHandler {

	final SearchFailureCallback failureCallback;
	
	SearchInfoResultHandler(SearchFailureCallback failureCallback) {
		this.failureCallback = failureCallback;
	}
	
	@Override
	public void deal(String responseString) {
		failureCallback.searchResult.showToast(failureCallback.searchResult.getResources().getString(R.string.text_search_result_info));
	}

}
