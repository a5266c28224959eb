/*
 * Forwards the response body, the ListLoader and the refresh flag unchanged to
 * ShoppingYunGouReport.parseTopics; this handler keeps no state beyond those values.
 */
package com.selrivio.activity;

import com.selrivio.net.loader.ListLoader;
import com.selrivio.callback.ResponseHandler;

class ShoppingYunGouReportHandler extends ResponseHandler {

	final ShoppingYunGouReportCallback outer;
	private final ListLoader listener;
	private final boolean refresh;

	ShoppingYunGouReportHandler(ShoppingYunGouReportCallback outer,
			ListLoader listener, boolean refresh) {
		this.outer = outer;
		this.listener = listener;
		this.refresh = refresh;
	}

	@Override
	public void deal(String content) {
		outer.outer.parseTopics(content, listener, refresh);
	}
}
