/*
 * Parses a successful pre-order response into ActivityOrderConfirmEdit.preOrder with Gson, then
 * refreshes that screen's views from it.
 */
package com.selrivio.activity;

import android.util.Log;

import com.google.gson.Gson;
import com.selrivio.callback.ResponseHandler;

import java.lang.reflect.Type;

class OrderConfirmEditPreOrderCallback extends ResponseHandler {
    
    /** OrderConfirmEditSubmitHandler的实例 */
    final OrderConfirmEditSubmitHandler parent;

    OrderConfirmEditPreOrderCallback(final OrderConfirmEditSubmitHandler parent) {
        this.parent = parent;
    }

    @Override
    public void deal(final String content) {
        try {
            // Logs the raw response body at error level under the tag "content".
            Log.e("content", content);
            Gson gson = new Gson();
            Type type = new PreOrderTypeToken2(this).getType();
            // If parsing fails, control jumps to the catch, so preOrder keeps its old value and
            // the refresh is skipped.
            parent.activity.preOrder = gson.fromJson(content, type);
            parent.activity.refreshPreOrderView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
