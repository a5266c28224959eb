/*
 * Refreshes SetPersonCenter's topic list. load resets pageOffset to 0, creates a new topics buffer
 * and posts PersonCenterRefreshRunnable. update replaces topicList with the buffer's contents.
 */
package com.selrivio.activity;

import java.util.ArrayList;

//刷新任务回调
class PersonCenterRefreshTask extends com.selrivio.net.loader.ListLoadCallback {
	final SetPersonCenter outer;

	PersonCenterRefreshTask(SetPersonCenter center) {
		outer = center;
	}

	@Override
	public void update() {
		outer.removeProgressDialog();
		// topicList is cleared even when nothing arrived, so an empty refresh empties the list.
		outer.topicList.clear();
		if (outer.topics != null && outer.topics.size() > 0) {
			outer.topicList.addAll(outer.topics);
			outer.topics.clear();
		}
		outer.topicAdapter.notifyDataSetChanged();
		outer.listView.stopRefresh();
	}

	@Override
	public void load() {
		try {
			outer.pageOffset = 0;
			outer.topics = new ArrayList<>();
			outer.handler.post(new PersonCenterRefreshRunnable(this));
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
