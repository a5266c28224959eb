package com.welbelio.lu.activity;

import android.view.View;

import com.selrivio.LuApplication;

/**
 * GroupViewPager's close button on the newcomer guide: the guide is marked read ("must_read"), so
 * it is not shown again, and leaves the list.
 */
class ForkClickListener implements View.OnClickListener {

	final GroupViewPager activity;

	ForkClickListener(GroupViewPager activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		((LuApplication) activity.getApplication()).putBoolean("FieldUser", "must_read", true);
		activity.listView.removeHeaderView(activity.headerView);
	}
}
