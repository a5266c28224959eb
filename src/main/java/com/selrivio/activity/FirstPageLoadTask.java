/*
 * Runnable that sends an empty reply text through the activity's sendReply.
 */
package com.selrivio.activity;

class FirstPageLoadTask implements Runnable {
	ResumeLoadTask task;

	FirstPageLoadTask(ResumeLoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.detail.sendReply("");
	}
}
