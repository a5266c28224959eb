/*
 * Opens ActivityOrderPay for the confirmed order and passes the order's extern_order_id as the
 * extra no.
 */
package com.selrivio.activity;

import android.content.Intent;

import com.selrivio.callback.ResponseHandler;

/** @noinspection UnusedDeclaration*/
class OrderConfirmDealHandler extends ResponseHandler {
    final OrderConfirmCallback parent;
    OrderConfirmDealHandler(OrderConfirmCallback ref) {
        this.parent = ref;
    }

    @Override
    public void deal(String response) {
        try {
            Intent intent = new Intent(this.parent.activity, ActivityOrderPay.class);
            intent.putExtra("no", this.parent.activity.order.extern_order_id);
            // Request code 8888 lets the confirm screen recognise the payment screen's result in
            // onActivityResult.
            this.parent.activity.startActivityForResult(intent, 8888);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
