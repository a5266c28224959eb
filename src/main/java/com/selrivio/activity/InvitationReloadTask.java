/*
 * Runnable posted by the reload callback; it makes the screen load posts with its refresh request,
 * passing true as the refresh flag.
 */
package com.selrivio.activity;

/**
 * 重新加载任务
 *
 */
class InvitationReloadTask implements Runnable {

	final InvitationLoadListener task;
	
	InvitationReloadTask(InvitationLoadListener invitationLoadListener) {
		this.task = invitationLoadListener;
	}

	@Override
	public void run() {
		task.detail.loadPosts(task.detail.refreshRequest, true);
	}

}
