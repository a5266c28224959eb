/*
 * HTTP callbacks for one search request: a failure shows the error message as a toast, and success
 * hands the body to ResponseDispatcher with a SearchResultParser carrying the same clearExisting
 * flag and ListLoader.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.callback.result.ResponseDispatcher;

class SearchResponseHandler2 extends HttpResponseHandler {
	final ShoppingMallSearchResult searchActivity;
	private final ListLoader callback;
	private final boolean clearExisting;

	SearchResponseHandler2(ShoppingMallSearchResult searchActivity,
			boolean clearExisting, ListLoader callback) {
		this.searchActivity = searchActivity;
		this.clearExisting = clearExisting;
		this.callback = callback;
	}

	public void onFailure(int statusCode, String content, Throwable error) {
		this.searchActivity.showToast(error.getMessage());
		this.searchActivity.removeProgressDialog();
	}

	/**
	 * Removing the dialog here too covers the success path, where onSuccess does not remove it.
	 */
	public void onFinish() {
		this.searchActivity.removeProgressDialog();
	}

	public void onStart() {
	}

	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content,
				this.searchActivity, new SearchResultParser(this,
						this.clearExisting, this.callback));
	}
}
