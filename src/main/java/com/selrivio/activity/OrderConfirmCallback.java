/*
 * Receives the HTTP reply to confirming an order on ActivityOrderConfirmEdit. A progress dialog
 * covers the request, and a network failure shows the throwable's message. A successful body goes
 * through ResponseDispatcher to OrderConfirmDealHandler, which opens payment.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;

/** @noinspection UnusedDeclaration*/
class OrderConfirmCallback extends HttpResponseHandler {
    final ActivityOrderConfirmEdit activity;
    OrderConfirmCallback(ActivityOrderConfirmEdit ref) {
        this.activity = ref;
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        ResponseDispatcher.handleActivityResponse(
                                                         statusCode,
                                                         response,
                                                         this.activity,
                                                         new OrderConfirmDealHandler(this));
    }

    @Override
    public void onStart() {
        this.activity.showProgressDialog();
    }

    @Override
    public void onFailure(int arg0, String arg1, Throwable arg2) {
        this.activity.showToast(arg2.getMessage());
    }

    @Override
    public void onFinish() {
        this.activity.removeProgressDialog();
    }
}
