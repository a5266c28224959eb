/*
 * Runnable that calls submitTopic with an empty string, used when no photos are selected.
 */
package com.selrivio.activity;

class UploadEmptyTask implements Runnable {
	final UploadCheckTask checker;

	UploadEmptyTask(UploadCheckTask checker) {
		this.checker = checker;
	}

	@Override
	public void run() {
		checker.host.submitTopic("");
	}
}
