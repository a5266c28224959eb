/*
 * HTTP handler for a ShoppingCartFragment request whose success only triggers a reload: the body
 * goes to ResponseDispatcher with a PageLoadCallback, which runs the fragment's loader on its
 * pager. The host YlActivity's progress dialog is shown at start and removed on failure and on
 * finish.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.view.YlActivity;

class PageLoadHandler extends HttpResponseHandler {

    final ShoppingCartFragment fragment;

    PageLoadHandler(
            final ShoppingCartFragment shoppingCartFragment) {
        this.fragment = shoppingCartFragment;
    }

    @Override
    public void onSuccess(final int statusCode, final String response) {
        ResponseDispatcher
                .handleActivityResponse(
                        statusCode,
                        response,
                        (YlActivity) fragment.getActivity(),
                        new PageLoadCallback(this));
    }

    @Override
    public void onStart() {
        ((YlActivity) fragment.getActivity())
                .showProgressDialog();
    }

    /**
     * The toast uses the throwable's message; the error string is ignored.
     */
    @Override
    public void onFailure(final int statusCode, final String error,
            final Throwable throwable) {
        ((YlActivity) fragment.getActivity()).showToast(throwable
                .getMessage());
        ((YlActivity) fragment.getActivity()).removeProgressDialog();
    }

    @Override
    public void onFinish() {
        ((YlActivity) fragment.getActivity()).removeProgressDialog();
    }
}
