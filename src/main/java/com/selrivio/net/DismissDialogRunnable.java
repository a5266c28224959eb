/*
 * Cancels the update dialog when run, unless the update is marked as not cancelable.
 */
package com.selrivio.net;

class DismissDialogRunnable implements Runnable {
	final UpdateUtil updateUtil;

	DismissDialogRunnable(UpdateUtil updateUtil) {
		this.updateUtil = updateUtil;
	}

	@Override
	public void run() {
		if (updateUtil.cancelable) {
			updateUtil.dialog.cancel();
		}
	}
}
