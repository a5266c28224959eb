package com.selrivio.activity;

import android.widget.AbsListView;

import com.selrivio.imageloader.ImageLoaderHelper;

/**
 * SetPersonCenter's list: image loading pauses while the list flings and resumes when it slows
 * to a drag or stops.
 */
class ListScrollListener implements AbsListView.OnScrollListener {

	final SetPersonCenter owner;

	ListScrollListener(SetPersonCenter owner) {
		this.owner = owner;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_FLING) {
			ImageLoaderHelper.pauseLoading();
		} else {
			ImageLoaderHelper.resumeLoading();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
