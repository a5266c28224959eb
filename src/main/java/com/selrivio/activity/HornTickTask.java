/*
 * Sets refreshMessage to code 100 and calls refreshHandler.handleMessage directly, without
 * queueing.
 */
package com.selrivio.activity;

class HornTickTask implements Runnable {
	final Horns horns;

	HornTickTask(Horns horns) {
		this.horns = horns;
	}

	@Override
	public void run() {
		horns.refreshMessage.what = 100;
		horns.refreshHandler.handleMessage(horns.refreshMessage);
	}
}
