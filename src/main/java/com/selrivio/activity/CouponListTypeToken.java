/*
 * Gson type token for ArrayList<Coupon>, so getType() keeps the generic argument; the activity
 * field is only stored.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.Coupon;

import java.util.ArrayList;

class CouponListTypeToken extends TypeToken<ArrayList<Coupon>> {
    
    /** ActivityCouponUseable 的实例 */
    final ActivityCouponUseable activity;

    CouponListTypeToken(final ActivityCouponUseable activity) {
        this.activity = activity;
    }

}
