package com.welbelio.lu.activity;

import android.view.View;
import android.widget.AbsListView;

/**
 * ActivityStars' list: scrolling down slides the tag area out, scrolling back up slides it in.
 * currentPage holds the first visible row, lastPage the one before.
 */
class StarsScrollListener implements AbsListView.OnScrollListener {

	final ActivityStars activity;

	StarsScrollListener(ActivityStars activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		activity.lastPage = activity.currentPage;
		activity.currentPage = firstVisibleItem;
		boolean shown = activity.tagArea.getVisibility() == View.VISIBLE;
		if (activity.currentPage > activity.lastPage && shown) {
			activity.tagArea.startAnimation(activity.slideOutAnimation);
		} else if (activity.currentPage < activity.lastPage && !shown) {
			activity.tagArea.startAnimation(activity.slideInAnimation);
		}
	}
}
