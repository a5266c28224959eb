/*
 * Appends the next fans page. load resets pendingFollows and posts a FansLoadMoreTask. onLoaded
 * appends the buffered entries and redraws only when some arrived, then always stops the load-more
 * indicator.
 */
package com.selrivio.activity;

import com.selrivio.net.loader.ListLoadCallback;

import java.util.ArrayList;

class FansLoadMoreCallback extends ListLoadCallback {
	final PersonalFans fans;

	FansLoadMoreCallback(PersonalFans fans) {
		this.fans = fans;
	}

	@Override
	public void onLoaded() {
		if (fans.pendingFollows != null && fans.pendingFollows.size() > 0) {
			fans.followList.addAll(fans.pendingFollows);
			fans.adapter.notifyDataSetChanged();
			fans.pendingFollows.clear();

		}
		fans.listView.stopLoadMore();
	}

	@Override
	public void load() {
		try {
			fans.pendingFollows = new ArrayList<>();
			fans.handler.post(new FansLoadMoreTask(this));
		} catch (Exception e) {
			// If posting fails, the new buffer is cleared and the message is shown through
			// showToastInThread.
			fans.pendingFollows.clear();
			fans.showToastInThread(e.getMessage());
		}
	}

}
