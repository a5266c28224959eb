/*
 * Passes a successful recent-horns response body to the activity's parseRecentHorns.
 */
package com.selrivio.activity;

import com.selrivio.callback.ResponseHandler;

class HornFetchDeal extends ResponseHandler {
	final HornFetchHandler handler;

	HornFetchDeal(HornFetchHandler handler) {
		this.handler = handler;
	}

	@Override
	public void deal(String content) {
		handler.horns.parseRecentHorns(content);
	}
}
