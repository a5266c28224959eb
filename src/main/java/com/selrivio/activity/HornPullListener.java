/*
 * Maps the horn list's pull gestures to the task manager: refresh runs the bottom task loader, and
 * load-more runs the top one.
 */
package com.selrivio.activity;

import com.selrivio.zero.listener.ActionListener;

class HornPullListener implements ActionListener {
	final Horns horns;

	HornPullListener(Horns horns) {
		this.horns = horns;
	}

	@Override
	public void onRefresh() {
		horns.taskManager.execute(horns.bottomTaskLoader);

	}

	@Override
	public void onLoadMore() {
		horns.taskManager.execute(horns.topTaskLoader);

	}
}
