/*
 * Ignores the body content and reloads the all-clouds list through loadAllClouds(0, true), the
 * refresh form of that call.
 */
package com.selrivio.activity;

import com.selrivio.callback.ResponseHandler;

class ShoppingYunGouMeRefreshHandler extends ResponseHandler {

	final ShoppingYunGouMeRefreshCallback outer;

	ShoppingYunGouMeRefreshHandler(ShoppingYunGouMeRefreshCallback outer) {
		this.outer = outer;
	}

	@Override
	public void deal(String content) {
		outer.outer.loadAllClouds(0, true);
	}
}
