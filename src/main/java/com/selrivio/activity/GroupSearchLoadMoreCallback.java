/*
 * Load-more step of the group search list. load gives GroupSearch a fresh results buffer and posts
 * a runnable that fetches the next page. update then appends whatever the parser staged to the
 * adapter data.
 */
package com.selrivio.activity;

import com.selrivio.net.loader.ListLoadCallback;

import java.util.ArrayList;
import java.util.Map;

class GroupSearchLoadMoreCallback extends ListLoadCallback {

	final GroupSearch search;

	GroupSearchLoadMoreCallback(GroupSearch search) {
		this.search = search;
	}

	@Override
	public void update() {

		if (search.results != null && search.results.size() > 0) {
			search.adapterData.addAll(search.results);
			search.searchAdapter.notifyDataSetChanged();
			search.results.clear();
		}

		// The footer stops loading even when nothing was appended.
		search.listView.stopLoadMore();
	}

	@Override
	public void load() {
		try {
			// New staging buffer, filled by the parser and then appended in update.
			search.results = new ArrayList<Map<String, Object>>();
			search.handler.post(new GroupSearchLoadMoreRunnable(this));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
