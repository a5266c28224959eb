/*
 * Refresh step of the reward list: load posts RewardListRefreshRunnable, and update replaces the
 * whole rewards list with the buffered page.
 */
package com.selrivio.activity;

import com.selrivio.net.loader.ListLoadCallback;

import java.util.ArrayList;

class RewardListTaskCallback extends ListLoadCallback {

	final RewardActivity rewardActivity;
	
	RewardListTaskCallback(RewardActivity rewardActivity) {
		this.rewardActivity = rewardActivity;
	}

	@Override
	public void update() {
		// The dialog is removed first, whatever the buffer holds.
		rewardActivity.removeProgressDialog();
		// Cleared before the buffer check, so a null or empty buffer leaves the list empty; notify
		// and stopRefresh run either way.
		rewardActivity.rewards.clear();
		if (rewardActivity.cachedRewards != null
				&& rewardActivity.cachedRewards.size() > 0) {
			rewardActivity.rewards.addAll(rewardActivity.cachedRewards);
			rewardActivity.cachedRewards.clear();
		}
		rewardActivity.adapter.notifyDataSetChanged();
		rewardActivity.listView.stopRefresh();
	}

	@Override
	public void load() {
		try {
			// Starts a fresh empty buffer before posting the load. RewardLoadResultHandler fills
			// it, then update drains it.
			rewardActivity.cachedRewards = new ArrayList<>();
			rewardActivity.handler.post(new RewardListRefreshRunnable(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
