package com.welbelio.lu.activity;

import android.content.Intent;
import android.view.View;

/**
 * GroupViewPager's "more" on the star recommendations: a tap opens the full list.
 */
class StarMoreClickListener implements View.OnClickListener {

	final GroupViewPager activity;

	StarMoreClickListener(GroupViewPager activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, RecommendActivity.class);
		intent.putExtra("type", "star");
		activity.startActivity(intent);
	}
}
