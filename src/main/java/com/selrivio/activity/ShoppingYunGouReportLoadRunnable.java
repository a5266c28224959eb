/*
 * When run, requests the first topic page by calling loadTopics(0, firstCallback, true) on the
 * report activity.
 */
package com.selrivio.activity;

class ShoppingYunGouReportLoadRunnable implements Runnable {

	final ShoppingYunGouReportLoadListener outer;

	ShoppingYunGouReportLoadRunnable(ShoppingYunGouReportLoadListener outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		outer.outer.loadTopics(0, outer.outer.firstCallback, true);
	}
}
