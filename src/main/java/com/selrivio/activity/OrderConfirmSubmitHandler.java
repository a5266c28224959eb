/*
 * Runs the order-confirm submit request for ActivityOrderConfirm. Before dispatching a success, it
 * installs an OrderConfirmMessageCallback in the static ResponseDispatcher.pendingCallback and
 * passes an OrderConfirmPreOrderCallback to handleActivityResponse. Start shows the progress
 * dialog, failure toasts the error message, and finish removes the dialog and clears
 * pendingCallback.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;

/**
 * {@link HttpResponseHandler}继承类，用于响应型网络请求
 * <p>
 *
 */
class OrderConfirmSubmitHandler extends HttpResponseHandler {
    
    /** ActivityOrderConfirm 的实例 */
    final ActivityOrderConfirm activity;
    
    OrderConfirmSubmitHandler(final ActivityOrderConfirm activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSuccess(final int statusCode, final String content) {
        // This is set before handleActivityResponse runs, so it is in place during dispatch; the
        // field is static and shared across handlers.
        ResponseDispatcher.pendingCallback = new OrderConfirmMessageCallback(this);
        ResponseDispatcher.handleActivityResponse(statusCode, content, activity, new OrderConfirmPreOrderCallback(this));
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
        // It is cleared on finish so that this request's message callback is not left installed.
        ResponseDispatcher.pendingCallback = null;
    }

}
