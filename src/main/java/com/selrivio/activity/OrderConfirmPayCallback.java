/*
 * After a successful pay request, parses the response's "order" member into an Order and opens
 * ActivityOrderPay with that order's extern_order_id under "no", using request code 8888.
 */
package com.selrivio.activity;

import android.content.Intent;

import com.google.gson.Gson;
import com.selrivio.callback.ResponseHandler;
import com.selrivio.model.Order;

import java.lang.reflect.Type;

import org.json.JSONObject;

class OrderConfirmPayCallback extends ResponseHandler {
    
    /** OrderConfirmPayHandler 的实例 */
    final OrderConfirmPayHandler parent;

    OrderConfirmPayCallback(final OrderConfirmPayHandler parent) {
        this.parent = parent;
    }

    @Override
    public void deal(final String content) {
        try {
            Gson gson = new Gson();
            Type type = new OrderTypeToken(this).getType();
            JSONObject jsonObject = new JSONObject(content);
            // The order is read from the inner "order" string, not from the whole body.
            Order order = gson.fromJson(jsonObject.getString("order"), type);
            Intent payIntent = new Intent(parent.activity, ActivityOrderPay.class);
            payIntent.putExtra("no", order.extern_order_id);
            parent.activity.startActivityForResult(payIntent, 8888);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
