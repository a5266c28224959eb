package com.welbelio.lu.activity;

import android.content.Intent;
import android.view.View;

/**
 * GroupViewPager's topic ranking title: a tap opens the topic rankings.
 */
class TopicRankClickListener implements View.OnClickListener {

	final GroupViewPager activity;

	TopicRankClickListener(GroupViewPager activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, RankViewPager.class);
		intent.putExtra("type", "topic");
		activity.startActivity(intent);
	}
}
