/*
 * Turns a refund-amount response into the price label of the goods-return screen, reaching the
 * activity through the handler that created this callback.
 */
package com.selrivio.activity;

import com.selrivio.callback.ResponseHandler;

import org.json.JSONObject;

class GoodsReturnAmountCallback extends ResponseHandler {
    
    /** GoodsReturnAmountHandler的实例 */
    final GoodsReturnAmountHandler parent;

    GoodsReturnAmountCallback(final GoodsReturnAmountHandler parent) {
        this.parent = parent;
    }

    @Override
    public void deal(final String content) {
        try {
            JSONObject jsonobjs = new JSONObject(content);
            float refund_amount = (float) jsonobjs.getDouble("refund_amount");
            // The label is moneyMark followed by formatPrice of the float, e.g. refund_amount 12.5
            // gives moneyMark + formatPrice(12.5f).
            parent.activity.priceText.setText(String.valueOf(parent.activity.moneyMark) + ActivityOrderConfirm.formatPrice(refund_amount));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
