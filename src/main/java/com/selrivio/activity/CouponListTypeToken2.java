/*
 * Gson type token for an ArrayList of Coupon, which lets Gson deserialize a JSON array into that
 * generic list.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.Coupon;

import java.util.ArrayList;

class CouponListTypeToken2 extends TypeToken<ArrayList<Coupon>> {
	
	final ActivityCoupon activity;
	
	CouponListTypeToken2(ActivityCoupon activityCoupon) {
		this.activity = activityCoupon;
	}

}
