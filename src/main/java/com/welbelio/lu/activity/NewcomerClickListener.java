package com.welbelio.lu.activity;

import android.content.Intent;
import android.view.View;

/**
 * GroupViewPager's newcomer guide: a tap opens the must-read notices.
 */
class NewcomerClickListener implements View.OnClickListener {

	final GroupViewPager activity;

	NewcomerClickListener(GroupViewPager activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, NoticeMustReadActivity.class));
	}
}
