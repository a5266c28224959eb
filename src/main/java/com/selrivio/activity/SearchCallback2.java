/*
 * Runs the face search request for SearchResult and keeps the static
 * ResponseDispatcher.pendingCallback set only while a response is handled. On success it installs
 * a SearchLoadingListener there and dispatches the body with a SearchResultHandler. On failure it
 * shows the empty result layout instead, and both failure and finish clear the field.
 */
package com.selrivio.activity;

import android.view.View;

import com.selrivio.R;
import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;

class SearchCallback2 extends HttpResponseHandler {

	final SearchResult searchResult;
	
	SearchCallback2(SearchResult searchResult) {
		this.searchResult = searchResult;
	}
	
	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.pendingCallback = new SearchLoadingListener(this);
		ResponseDispatcher.handleActivityResponse(statusCode, content,
				searchResult, new SearchResultHandler(this));
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		searchResult.showToast(error.getMessage());
		error.printStackTrace();
		// This is the same empty-result look that SearchLoadingListener sets: no-result layout
		// shown, searching layout hidden, white background.
		searchResult.noLuLayout.setVisibility(View.VISIBLE);
		searchResult.searchingLayout.setVisibility(View.GONE);
		searchResult.parentLayout.setBackgroundColor(searchResult.getResources().getColor(R.color.white));
		ResponseDispatcher.pendingCallback = null;
		searchResult.removeProgressDialog();
	}

	@Override
	public void onFinish() {
		searchResult.removeProgressDialog();
		ResponseDispatcher.pendingCallback = null;
	}

}
