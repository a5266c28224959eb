/*
 * Captures the generic type ArrayList of Coupon so Gson can parse a JSON array into coupons even
 * though Java erases generic types.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.Coupon;

import java.util.ArrayList;

class ActivityCouponListTypeToken extends TypeToken<ArrayList<Coupon>> {

	ActivityCouponListTypeToken(ActivityCoupon activitycoupon) {
		super();
		coupon = activitycoupon;
	}

	final ActivityCoupon coupon;
}
