/*
 * Runnable that sends the given reply text through the activity's sendReply when it runs.
 */
package com.selrivio.activity;

class ContentLoadTask implements Runnable {
	InvitationDetail detail;
	private final String content;

	ContentLoadTask(InvitationDetail detail, String content) {
		this.detail = detail;
		this.content = content;
	}

	@Override
	public void run() {
		detail.sendReply(content);
	}
}
