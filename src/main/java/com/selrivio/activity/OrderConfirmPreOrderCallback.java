/*
 * Parses a successful pre-order response into ActivityOrderConfirm.preOrder with Gson, then calls
 * refreshPreOrderViews.
 */
package com.selrivio.activity;

import com.google.gson.Gson;
import com.selrivio.callback.ResponseHandler;

import java.lang.reflect.Type;

class OrderConfirmPreOrderCallback extends ResponseHandler {
    
    /** OrderConfirmSubmitHandler的实例 */
    final OrderConfirmSubmitHandler parent;

    OrderConfirmPreOrderCallback(final OrderConfirmSubmitHandler parent) {
        this.parent = parent;
    }

    @Override
    public void deal(final String content) {
        try {
            Gson gson = new Gson();
            Type type = new PreOrderTypeToken(this).getType();
            // If parsing fails, control jumps to the catch, so preOrder keeps its old value and
            // the views are not refreshed.
            parent.activity.preOrder = gson.fromJson(content, type);
            parent.activity.refreshPreOrderViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
