/*
 * Posted by RewardListTaskCallback.load, it reloads rewards from offset 0 with refreshTask,
 * passing true where load-more passes false.
 */
package com.selrivio.activity;

class RewardListRefreshRunnable implements Runnable {

	final RewardListTaskCallback rewardListTask;
	
	RewardListRefreshRunnable(RewardListTaskCallback rewardListTask) {
		this.rewardListTask = rewardListTask;
	}

	@Override
	public void run() {
		rewardListTask.rewardActivity.loadRewards(0, rewardListTask.rewardActivity.refreshTask, true);
	}

}
