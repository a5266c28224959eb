/*
 * Shows a fixed coupon-exchange string resource on the activity, reached through the callback's
 * outer field; the response body is never read.
 */
package com.selrivio.activity;

import com.selrivio.R;
import com.selrivio.callback.ResponseHandler;

//兑换时调用
class CouponExchangeResponse extends ResponseHandler {
	final CouponExchangeCallback outer;//外部类引用

	CouponExchangeResponse(CouponExchangeCallback couponexchangecallback) {
		outer = couponexchangecallback;
	}

	@Override
	public void deal(String s) {
		outer.outer.showToast(R.string.mall_coupon_text_5);
	}

}
