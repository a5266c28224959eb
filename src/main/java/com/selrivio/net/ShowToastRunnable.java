/*
 * Shows its fixed message as a short toast, using the update helper's context, each time it runs.
 */
package com.selrivio.net;

import android.widget.Toast;

class ShowToastRunnable implements Runnable {
	final UpdateUtil updateUtil;
	private final String message;

	ShowToastRunnable(UpdateUtil updateUtil, String message) {
		this.updateUtil = updateUtil;
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(updateUtil.context, message, Toast.LENGTH_SHORT).show();
	}
}
