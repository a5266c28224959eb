/*
 * Requests the next topic page by passing the current topic count first, so 30 shown topics give
 * loadTopics(30, secondCallback, false).
 */
package com.selrivio.activity;

class ShoppingYunGouReportLoadMoreRunnable implements Runnable {

	final ShoppingYunGouReportLoadMoreListener outer;

	ShoppingYunGouReportLoadMoreRunnable(
			ShoppingYunGouReportLoadMoreListener outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		outer.outer.loadTopics(outer.outer.topics.size(),
				outer.outer.secondCallback, false);
	}
}
