/*
 * Opens the Horns screen from HomeViewPager whenever its horn line is tapped; the tapped view
 * itself is not used.
 */
package com.welbelio.lu.activity;

import android.content.Intent;
import android.view.View;

import com.selrivio.activity.Horns;

/**
 * HomeViewPager's horn line: a tap opens the horns.
 */
class HornTextClickListener implements View.OnClickListener {

	final HomeViewPager activity;

	HornTextClickListener(HomeViewPager activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, Horns.class));
	}
}
