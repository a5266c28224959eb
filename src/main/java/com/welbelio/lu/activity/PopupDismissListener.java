package com.welbelio.lu.activity;

import android.widget.PopupWindow;

import com.selrivio.R;

/**
 * HomeViewPager's group popup: closing it ends editing, as tv_complete does, so the delete icons
 * are gone the next time it opens.
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {

	final HomeViewPager activity;

	PopupDismissListener(HomeViewPager activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.onClick(activity.filterView.findViewById(R.id.tv_complete));
	}
}
