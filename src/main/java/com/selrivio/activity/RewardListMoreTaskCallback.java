/*
 * Load-more step of the reward list. load replaces the shared cachedRewards buffer with an empty
 * list and posts RewardListMoreRunnable to the activity's handler. update appends whatever the
 * buffer holds to rewards.
 */
package com.selrivio.activity;

import com.selrivio.net.loader.ListLoadCallback;

import java.util.ArrayList;

class RewardListMoreTaskCallback extends ListLoadCallback {

	final RewardActivity rewardActivity;
	
	RewardListMoreTaskCallback(RewardActivity rewardActivity) {
		this.rewardActivity = rewardActivity;
	}

	@Override
	public void update() {
		// A null or empty buffer adds nothing, but stopLoadMore still runs so the footer indicator
		// ends.
		if (rewardActivity.cachedRewards != null && rewardActivity.cachedRewards.size() > 0) {
			rewardActivity.rewards.addAll(rewardActivity.cachedRewards);
			rewardActivity.adapter.notifyDataSetChanged();
			rewardActivity.cachedRewards.clear();
		}
		rewardActivity.listView.stopLoadMore();
	}

	@Override
	public void load() {
		try {
			rewardActivity.cachedRewards = new ArrayList<>();
			rewardActivity.handler.post(new RewardListMoreRunnable(this));
		} catch (Exception e) {
			// Empties the buffer so a later update appends nothing, then toasts the message
			// from this thread.
			rewardActivity.cachedRewards.clear();
			rewardActivity.showToastInThread(e.getMessage());
		}
	}
}
