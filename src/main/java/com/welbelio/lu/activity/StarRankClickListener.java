package com.welbelio.lu.activity;

import android.content.Intent;
import android.view.View;

/**
 * GroupViewPager's star ranking title: a tap opens the star rankings.
 */
class StarRankClickListener implements View.OnClickListener {

	final GroupViewPager activity;

	StarRankClickListener(GroupViewPager activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, RankViewPager.class);
		intent.putExtra("type", "star");
		activity.startActivity(intent);
	}
}
