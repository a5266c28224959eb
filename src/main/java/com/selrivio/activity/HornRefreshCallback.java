/*
 * Refreshes the horn list: load() gives the activity a new staging list and posts a
 * HornRefreshTask; update() replaces the list with staged horns, refreshes the adapter, stops
 * refresh and selects the last row.
 */
package com.selrivio.activity;

import java.util.ArrayList;

import com.selrivio.net.loader.ListLoadCallback;

class HornRefreshCallback extends ListLoadCallback {
	final Horns horns;

	HornRefreshCallback(Horns horns) {
		this.horns = horns;
	}

	@Override
	public void update() {
		horns.horns.clear();
		if (horns.newHorns != null && horns.newHorns.size() > 0) {
			horns.horns.addAll(horns.newHorns);
			horns.newHorns.clear();
		}
		horns.hornAdapter.notifyDataSetChanged();
		horns.hornListView.stopRefresh();
		horns.hornListView.setSelection(horns.hornListView.getCount() - 1);

		// 需要时启动喇叭的定时刷新
		if (horns.autoRefresh == true) {
			horns.refreshHandler.post(horns.refreshRunnable);
			horns.autoRefresh = false;
		}
	}

	@Override
	public void load() {
		try {
			horns.newHorns = new ArrayList<>();
			horns.refreshHandler.post(new HornRefreshTask(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
