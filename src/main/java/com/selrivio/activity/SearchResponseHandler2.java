package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.callback.result.ResponseDispatcher;

/**
 * Handles one search request. clearExisting and the loader are passed unchanged to the parser for
 * a successful body.
 */
class SearchResponseHandler2 extends HttpResponseHandler {
	final ShoppingMallSearchResult searchActivity;
	private final ListLoader callback;
	private final boolean clearExisting;

	SearchResponseHandler2(ShoppingMallSearchResult paramShoppingMallSearchResult,
			boolean paramBoolean, ListLoader paramListLoader) {
		this.searchActivity = paramShoppingMallSearchResult;
		this.clearExisting = paramBoolean;
		this.callback = paramListLoader;
	}

	/**
	 * The progress dialog is removed here and in onFinish, so it closes whichever callback
	 * arrives.
	 */
	public void onFailure(int paramInt, String paramString, Throwable paramThrowable) {
		this.searchActivity.showToast(paramThrowable.getMessage());
		this.searchActivity.removeProgressDialog();
	}

	public void onFinish() {
		this.searchActivity.removeProgressDialog();
	}

	public void onStart() {
	}

	/**
	 * The body goes through ResponseDispatcher together with the activity before
	 * SearchResultParser sees it.
	 */
	public void onSuccess(int paramInt, String paramString) {
		ResponseDispatcher.handleActivityResponse(paramInt, paramString,
				this.searchActivity, new SearchResultParser(this,
						this.clearExisting, this.callback));
	}
}
