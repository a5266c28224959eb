/*
 * Runs the refund-amount request for ActivityGoodsReturn: it shows a progress dialog on start and
 * passes success bodies to ResponseDispatcher with a GoodsReturnAmountCallback. On failure it
 * toasts the error message, and on finish it removes the dialog.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;

/**
 * {@link HttpResponseHandler}继承类，用于响应型网络请求
 * <p>
 *
 */
class GoodsReturnAmountHandler extends HttpResponseHandler {
    
    /** ActivityGoodsReturn 的实例 */
    final ActivityGoodsReturn activity;
    
    GoodsReturnAmountHandler(final ActivityGoodsReturn activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSuccess(final int statusCode, final String content) {
        // The new callback gets this handler so that it can reach the activity through the
        // activity field.
        ResponseDispatcher.handleActivityResponse(statusCode, content, activity, new GoodsReturnAmountCallback(this));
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
