/*
 * Loads more horns: load() gives the activity a new staging list and posts a HornLoadMoreTask to
 * refreshHandler; update() appends staged horns, refreshes the adapter and stops load-more.
 */
package com.selrivio.activity;

import java.util.ArrayList;

import com.selrivio.net.loader.ListLoadCallback;

class HornLoadMoreCallback extends ListLoadCallback {
	final Horns horns;

	HornLoadMoreCallback(Horns horns) {
		this.horns = horns;
	}

	@Override
	public void update() {
		int newCount = 0;
		if (horns.newHorns != null && horns.newHorns.size() > 0) {
			newCount = horns.newHorns.size();
			horns.horns.addAll(horns.newHorns);
			horns.hornAdapter.notifyDataSetChanged();
			horns.newHorns.clear();
		}
		horns.hornListView.stopLoadMore();
		// Selects the position equal to the number appended, e.g. 5 new horns select position 5;
		// none selects 0.
		horns.hornListView.setSelection(newCount);
	}

	@Override
	public void load() {
		try {
			horns.newHorns = new ArrayList<>();
			horns.refreshHandler.post(new HornLoadMoreTask(this));
		} catch (Exception e) {
			horns.newHorns.clear();
			e.printStackTrace();
		}
	}
}
