/*
 * Drives paging of the person-center topic list. load advances pageOffset, replaces the staging
 * list and posts a PersonCenterLoadTask to the owner's handler, which requests the next page of
 * topics.
 */
package com.selrivio.activity;

import com.selrivio.net.loader.ListLoadCallback;

import java.util.ArrayList;

/**
 * Load callback for the person-center topic list: onLoadMore stages a fresh buffer, update
 * appends it to the shown list.
 */
class PersonCenterLoadCallback extends ListLoadCallback {
	final SetPersonCenter owner;

	PersonCenterLoadCallback(SetPersonCenter setpersoncenter) {
		owner = setpersoncenter;
	}

	@Override
	public void update() {
		// Appends only when topics holds staged items, then clears topics so a later update does
		// not append the same page twice. stopLoadMore runs either way.
		if (owner.topics != null && owner.topics.size() > 0) {
			owner.topicList.addAll(owner.topics);
			owner.topicAdapter.notifyDataSetChanged();
			owner.topics.clear();
		}
		owner.listView.stopLoadMore();
	}

	@Override
	public void load() {
		try {
			SetPersonCenter setpersoncenter = owner;
			// Moves to the next page before the request is posted; for example, an offset of 2
			// becomes 3 for this load.
			setpersoncenter.pageOffset = setpersoncenter.pageOffset + 1;
			owner.topics = new ArrayList();
			owner.handler.post(new PersonCenterLoadTask(this));
		} catch (Exception e) {
			// Rolls the offset back one page so a failed load does not skip a page, then reports
			// the message from a worker-safe toast.
			SetPersonCenter setpersoncenter = owner;
			setpersoncenter.pageOffset = setpersoncenter.pageOffset - 1;
			owner.topics.clear();
			owner.showToastInThread(e.getMessage());
			e.printStackTrace();
		}

	}
}
