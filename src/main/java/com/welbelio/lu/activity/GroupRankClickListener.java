package com.welbelio.lu.activity;

import android.content.Intent;
import android.view.View;

/**
 * GroupViewPager's group ranking title: a tap opens the group rankings.
 */
class GroupRankClickListener implements View.OnClickListener {

	final GroupViewPager activity;

	GroupRankClickListener(GroupViewPager activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, RankViewPager.class);
		intent.putExtra("type", "group");
		activity.startActivity(intent);
	}
}
