/*
 * Handles one request from SearchResult: a success body is dispatched with a
 * SearchInfoResultHandler, failure toasts the error and removes the progress dialog, and finish
 * removes it too.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;

class SearchFailureCallback extends HttpResponseHandler {

	final SearchResult searchResult;

	SearchFailureCallback(SearchResult searchResult) {
		this.searchResult = searchResult;	
	}
	
	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content,
				searchResult, new SearchInfoResultHandler(this));
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		searchResult.showToast(error.getMessage());
		searchResult.removeProgressDialog();
	}

	@Override
	public void onFinish() {
		searchResult.removeProgressDialog();
	}

}
