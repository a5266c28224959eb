/*
 * Routes a coupon response to a parser by type: 1 goes to parseUnusedCoupons after the raw body is
 * logged, 2 to parseUsedCoupons and 3 to parseExpiredCoupons. Any other type returns without
 * parsing. The loader and clear flag pass through unchanged.
 */
package com.selrivio.activity;

import android.util.Log;

import com.selrivio.net.loader.ListLoader;
import com.selrivio.callback.ResponseHandler;

class CouponResultDealer extends ResponseHandler {
	final  CouponRequestHandler requestHandler;
	private final int type;
	private final ListLoader callback;

	private final boolean clear;

	CouponResultDealer(
			 CouponRequestHandler requestHandler,
			int type, ListLoader callback, boolean clear) {
		this.requestHandler = requestHandler;
		this.type = type;
		this.callback = callback;
		this.clear = clear;
	}

	@Override
	public void deal(String response) {
		switch (type) {

		case 1:
			Log.e("coupon", response);
			requestHandler.coupon.parseUnusedCoupons(response, callback, clear);
			return;

		case 2:
			requestHandler.coupon.parseUsedCoupons(response, callback, clear);
			return;

		case 3:
			requestHandler.coupon.parseExpiredCoupons(response, callback, clear);
			return;
		}
	}
}
