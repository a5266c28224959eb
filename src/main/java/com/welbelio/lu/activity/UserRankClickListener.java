package com.welbelio.lu.activity;

import android.content.Intent;
import android.view.View;

/**
 * GroupViewPager's user ranking title: a tap opens the user rankings.
 */
class UserRankClickListener implements View.OnClickListener {

	final GroupViewPager activity;

	UserRankClickListener(GroupViewPager activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, RankViewPager.class);
		intent.putExtra("type", "user");
		activity.startActivity(intent);
	}
}
