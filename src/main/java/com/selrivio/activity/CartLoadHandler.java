/*
 * Handles an HTTP request made for ShoppingCartFragment. It shows the host activity's progress
 * dialog at start and removes it on failure or finish. On success it passes the status and body to
 * ResponseDispatcher with a CartLoadCallback, which runs the fragment's loader again. Every
 * callback casts the host activity to YlActivity, so the fragment must be attached to a YlActivity
 * while the request runs.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.view.YlActivity;

class CartLoadHandler extends HttpResponseHandler {

    final ShoppingCartFragment fragment;

    CartLoadHandler(
            final ShoppingCartFragment shoppingCartFragment) {
        this.fragment = shoppingCartFragment;
    }

    @Override
    public void onSuccess(final int statusCode, final String response) {
        ResponseDispatcher.handleActivityResponse(statusCode, response,
                (YlActivity) fragment.getActivity(),
                new CartLoadCallback(this));
    }

    @Override
    public void onStart() {
        ((YlActivity) fragment.getActivity())
                .showProgressDialog();
    }

    /**
     * The toast shows the throwable's message, not the error string, and then the dialog opened in
     * onStart is removed.
     */
    @Override
    public void onFailure(final int statusCode, final String error,
            final Throwable throwable) {
        ((YlActivity) fragment.getActivity()).showToast(throwable
                .getMessage());
        ((YlActivity) fragment.getActivity())
                .removeProgressDialog();
    }

    @Override
    public void onFinish() {
        ((YlActivity) fragment.getActivity())
                .removeProgressDialog();
    }
}
