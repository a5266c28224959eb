/*
 * Passes a dispatched response body, with the ListLoader and refresh flag it was built with, to
 * parseTopics on the BeautyInfo behind the owning callback.
 */
package com.selrivio.activity;

import com.selrivio.net.loader.ListLoader;
import com.selrivio.callback.ResponseHandler;

class BeautyInfoListResponseHandler extends ResponseHandler {
	BeautyInfoListResponseHandler(BeautyInfoListCallback refreshHandler,
			ListLoader callback2, boolean refresh) {
		owner = refreshHandler;
		this.callback = callback2;
		this.refresh = refresh;
	}

	final BeautyInfoListCallback owner;
	private final ListLoader callback;
	private final boolean refresh;

	@Override
	public void deal(String result) {
		owner.owner.parseTopics(result, callback, refresh);
	}
}
