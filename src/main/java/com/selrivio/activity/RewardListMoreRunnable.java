/*
 * Posted by RewardListMoreTaskCallback.load, it asks for the next page starting at the current row
 * count, for example offset 20 when 20 rewards are shown.
 */
package com.selrivio.activity;

class RewardListMoreRunnable implements Runnable {

	final RewardListMoreTaskCallback rewardMoreTask;
	
	RewardListMoreRunnable(RewardListMoreTaskCallback rewardMoreTask) {
		this.rewardMoreTask = rewardMoreTask;
	}

	@Override
	public void run() {
		rewardMoreTask.rewardActivity.loadRewards(rewardMoreTask.rewardActivity.rewards.size(),
				rewardMoreTask.rewardActivity.loadMoreTask,
				false);
	}

}
