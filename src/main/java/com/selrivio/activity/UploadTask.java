/*
 * Runnable that passes the path it was built with to the host's submitTopic.
 */
package com.selrivio.activity;

class UploadTask implements Runnable {
	final InvitationCreate host;
	private final String path;

	UploadTask(InvitationCreate host, String path) {
		this.host = host;
		this.path = path;
	}

	@Override
	public void run() {
		host.submitTopic(path);
	}
}
