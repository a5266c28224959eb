/*
 * Click handler that starts the Horns activity from the home fragment's host activity.
 */
package com.selrivio.activity;

import android.content.Intent;
import android.view.View;

class HornsOpenListener implements View.OnClickListener {

	final HomeFragment fragment;

	HornsOpenListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent avtivity = new Intent(fragment.getActivity(), Horns.class);
		fragment.startActivity(avtivity);
	}
}
