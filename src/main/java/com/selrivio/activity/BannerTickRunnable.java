/*
 * Sets what to 0 on the fragment's shared message and hands it straight to the fragment's
 * visibilityHandler.
 */
package com.selrivio.activity;

class BannerTickRunnable implements Runnable {

	final HomeFragment owner;

	BannerTickRunnable(HomeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.sharedMessage.what = 0;
		owner.visibilityHandler.handleMessage(owner.sharedMessage);
	}

}
