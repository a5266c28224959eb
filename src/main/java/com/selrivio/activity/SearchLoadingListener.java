/*
 * Installed by SearchCallback2 as ResponseDispatcher.pendingCallback. Its onResult ignores the
 * content, switches SearchResult to the empty result look, and clears pendingCallback so the
 * listener cannot be reached through it again.
 */
package com.selrivio.activity;

import android.view.View;

import com.selrivio.R;
import com.selrivio.callback.StringCallback;
import com.selrivio.callback.result.ResponseDispatcher;

class SearchLoadingListener implements StringCallback {

	final SearchCallback2 searchCallback;

	SearchLoadingListener(SearchCallback2 searchCallback) {
		this.searchCallback = searchCallback;
	}
	
	@Override
	public void onResult(String content) {
		searchCallback.searchResult.noLuLayout.setVisibility(View.VISIBLE);
		searchCallback.searchResult.searchingLayout.setVisibility(View.GONE);
		searchCallback.searchResult.parentLayout.setBackgroundColor(searchCallback.searchResult.getResources().getColor(R.color.white));
		ResponseDispatcher.pendingCallback = null;
	}
}
