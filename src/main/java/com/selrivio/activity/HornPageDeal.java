/*
 * Passes a successful horn-page response to the activity's parseHorns, along with the list loader
 * and reload flag this deal was built with.
 */
package com.selrivio.activity;

import com.selrivio.net.loader.ListLoader;
import com.selrivio.callback.ResponseHandler;

class HornPageDeal extends ResponseHandler {
	final HornPageHandler handler;
	private final ListLoader callback;
	private final boolean reload;

	HornPageDeal(HornPageHandler handler, ListLoader callback,
			boolean reload) {
		this.handler = handler;
		this.callback = callback;
		this.reload = reload;
	}

	@Override
	public void deal(String content) {
		handler.horns.parseHorns(content, callback, reload);
	}
}
