/*
 * Connects the reward list's pull gestures to RewardActivity's data manager: refresh redraws the
 * adapter and then executes refreshTask, and load-more executes loadMoreTask.
 */
package com.selrivio.activity;

import com.selrivio.zero.listener.ActionListener;

class RewardActivityListener implements ActionListener {

	final RewardActivity rewardActivity;
	
	RewardActivityListener(RewardActivity rewardActivity) {
		this.rewardActivity = rewardActivity;
	}
	
	@Override
	public void onRefresh() {
		rewardActivity.adapter.notifyDataSetChanged();
		rewardActivity.dataManager.execute(rewardActivity.refreshTask);
	}

	@Override
	public void onLoadMore() {
		rewardActivity.dataManager.execute(rewardActivity.loadMoreTask);
	}

}
