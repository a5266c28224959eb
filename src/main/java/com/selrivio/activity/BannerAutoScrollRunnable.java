/*
 * Sets what to 0 on the fragment's shared message and runs it through messageHandler directly on
 * the calling thread.
 */
package com.selrivio.activity;

class BannerAutoScrollRunnable implements Runnable {

	final HomeFragment fragment;

	BannerAutoScrollRunnable(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.sharedMessage.what = 0;
		fragment.messageHandler.handleMessage(fragment.sharedMessage);
	}

}
