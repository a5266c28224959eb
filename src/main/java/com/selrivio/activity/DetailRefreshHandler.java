/*
 * Ignores the response body and calls loadCloudInfo on the detail screen, so every successful
 * refresh is followed by a fresh cloud load.
 */
package com.selrivio.activity;

import com.selrivio.callback.ResponseHandler;

class DetailRefreshHandler extends ResponseHandler{

	final DetailRefreshCallback callback;
	
	
	DetailRefreshHandler(final DetailRefreshCallback callback) {
		super();
		this.callback = callback;
	}


	@Override
	public void deal(String result) {
		this.callback.detail.loadCloudInfo();
	}

}
