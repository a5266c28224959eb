/*
 * Drives one coupon list request: onStart shows the progress dialog, and failure toasts the error.
 * Both failure and finish stop the unusedListView indicators and remove the dialog. On success,
 * ResponseDispatcher gets a CouponResultDealer carrying the type, loader and clear flag.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.callback.result.ResponseDispatcher;

class CouponRequestHandler extends HttpResponseHandler {
	final  ActivityCoupon coupon;
	/**
	 * The value 1, 2 or 3 selects unused, used or expired parsing in CouponResultDealer.
	 */
	private final int type;
	private final ListLoader callback;

	private final boolean clear;

	CouponRequestHandler(
			 ActivityCoupon coupon, int type,
			ListLoader callback, boolean clear) {
		this.coupon = coupon;
		this.type = type;
		this.callback = callback;
		this.clear = clear;
	}

	@Override
	public void onFailure(int statusCode, String response,
			Throwable error) {
		coupon.showToast(error.getMessage());
		coupon.unusedListView.stopLoadMore();
		coupon.unusedListView.stopRefresh();
		coupon.removeProgressDialog();

	}

	@Override
	public void onFinish() {
		coupon.removeProgressDialog();
		coupon.unusedListView.stopLoadMore();
		coupon.unusedListView.stopRefresh();
	}

	@Override
	public void onStart() {
		coupon.showProgressDialog();
	}

	@Override
	public void onSuccess(int statusCode, String response) {
		ResponseDispatcher.handleActivityResponse(statusCode, response, coupon, new CouponResultDealer(this, type, callback, clear));
	}
}
