/*
 * Maps the topic list's pull gestures to loadHotGroups: a refresh loads from offset 0, and a
 * load-more loads from the current groupRecommends count.
 */
package com.selrivio.activity;

import com.selrivio.zero.listener.ActionListener;

class TopicListPullListener implements ActionListener {

	final HomeFragment fragment;

	TopicListPullListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.loadHotGroups(0, true);
	}

	@Override
	public void onLoadMore() {
		fragment.loadHotGroups(fragment.groupRecommends.size(), false);
	}

}
