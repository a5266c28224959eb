/*
 * Drives the coupon exchange request on ActivityCouponExchange. A progress dialog shows on start
 * and is removed on finish or failure. A success body goes with the activity to
 * ResponseDispatcher, together with a CouponExchangeResponse that acts on it.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

//兑换优惠券请求回调
class CouponExchangeCallback extends HttpResponseHandler {
	final ActivityCouponExchange outer;//外部类引用
	
	CouponExchangeCallback(ActivityCouponExchange activity) {
		outer = activity;
	}
	
	@Override
	public void onSuccess
    (int i, String s) {
		ResponseDispatcher.handleActivityResponse(i, s, outer,new CouponExchangeResponse(this));
	}

	@Override
	public void onStart() {
		outer.showProgressDialog();
	}

	@Override
	public void onFailure(int i, String s, Throwable throwable) {
		// The failure's message is toasted, and the dialog is removed here as well as in onFinish.
		outer.showToast(throwable.getMessage());
		outer.removeProgressDialog();
	}

	@Override
	public void onFinish() {
		outer.removeProgressDialog();
	}
	
}
