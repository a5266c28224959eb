/*
 * Passes a dispatched response to parseCoupons on its ActivityCouponUseableCallback's outer
 * object, together with the ListLoader and flag fixed at construction.
 */
package com.selrivio.activity;

import com.selrivio.callback.ResponseHandler;
import com.selrivio.net.loader.ListLoader;

class ParamDealCallback extends ResponseHandler {
    
    /** ActivityCouponUseableCallback 的实例 */
    final ActivityCouponUseableCallback parent;
    
    /** ListLoader的实例 */
    private final ListLoader target;
    
    /** 标识 */
    private final boolean flag;

    ParamDealCallback(final ActivityCouponUseableCallback parent, final ListLoader target, final boolean flag) {
        this.parent = parent;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public void deal(final String s) {
        // The response string is passed on unchanged; the target and flag decide how the coupons
        // are parsed.
        parent.outer.parseCoupons(s, target, flag);
    }

}
