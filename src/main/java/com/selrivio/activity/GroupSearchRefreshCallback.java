/*
 * Refresh step of the group search list. load swaps in a new results buffer and posts a request
 * for the first page. update replaces the adapter data with the parsed rows.
 */
package com.selrivio.activity;

import android.view.View;

import com.selrivio.net.loader.ListLoadCallback;

import java.util.ArrayList;
import java.util.Map;

class GroupSearchRefreshCallback extends ListLoadCallback {

	final GroupSearch search;
	
	GroupSearchRefreshCallback(GroupSearch search) {
		this.search = search;
	}

	@Override
	public void update() {
		search.removeProgressDialog();

		search.adapterData.clear();

		// The empty-state image and text are shown only when the refresh returned no rows.
		if (search.results.size() > 0) {
			search.bgImage.setVisibility(View.INVISIBLE);
			search.bgText.setVisibility(View.INVISIBLE);
		} else {
			search.bgImage.setVisibility(View.VISIBLE);
			search.bgText.setVisibility(View.VISIBLE);
		}

		search.adapterData.addAll(search.results);
		search.searchAdapter.notifyDataSetChanged();
		search.results.clear();

		search.listView.stopRefresh();
	}

	@Override
	public void load() {
		try {
			search.results = new ArrayList<Map<String, Object>>();
			search.handler.post(new GroupSearchRefreshRunnable(this));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
