/*
 * Handles a full refresh of the fans list. load resets pendingFollows and posts a FansLoadTask,
 * which requests starting at 0. onLoaded replaces followList with the buffered entries, so an
 * empty page empties the list, then redraws and stops the refresh indicator.
 */
package com.selrivio.activity;

import com.selrivio.net.loader.ListLoadCallback;

import java.util.ArrayList;

class FansLoadCallback extends ListLoadCallback {
	final PersonalFans fans;

	FansLoadCallback(PersonalFans fans) {
		this.fans = fans;
	}

	@Override
	public void onLoaded() {
		fans.removeProgressDialog();
		fans.followList.clear();
		if (fans.pendingFollows != null && fans.pendingFollows.size() > 0) {
			fans.followList.addAll(fans.pendingFollows);
			fans.pendingFollows.clear();
		}
		fans.adapter.notifyDataSetChanged();
		fans.listView.stopRefresh();
	}

	@Override
	public void load() {
		try {
			fans.pendingFollows = new ArrayList<>();
			fans.handler.post(new FansLoadTask(this));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
