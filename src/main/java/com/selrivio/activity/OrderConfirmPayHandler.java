/*
 * Runs the pay request for ActivityOrderConfirm: it shows a progress dialog on start and
 * dispatches success bodies through ResponseDispatcher to an OrderConfirmPayCallback. On failure
 * it toasts the error message, and on finish it removes the dialog.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;

/**
 * {@link HttpResponseHandler}继承类，用于响应型网络请求
 * <p>
 *
 */
class OrderConfirmPayHandler extends HttpResponseHandler {
    
    /** {@link ActivityOrderConfirm} 的实例 */
    final ActivityOrderConfirm activity;
    
    OrderConfirmPayHandler(final ActivityOrderConfirm activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSuccess(final int statusCode, final String content) {
        // The callback reaches the activity through this handler to start the pay screen for its
        // result.
        ResponseDispatcher.handleActivityResponse(statusCode, content, activity, new OrderConfirmPayCallback(this));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onStart() {
        activity.showProgressDialog();
    }

    @Override
    public void onFailure(final int statusCode, final String content, final Throwable error) {
        activity.showToast(error.getMessage());
    }

    @Override
    public void onFinish() {
        activity.removeProgressDialog();
    }

}
