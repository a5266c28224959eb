/*
 * HTTP handler for cart list requests made by ShoppingCartFragment. On success the body goes
 * through ResponseDispatcher to an OrderSubmitCallback, which calls the fragment's parseCarts with
 * the same loader and refresh flag. Finish removes the host YlActivity's progress dialog and stops
 * the list indicators. The fragment must be attached to a YlActivity, because every callback
 * except onStart casts to it.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.view.YlActivity;

class OrderSubmitHandler extends HttpResponseHandler {

    private final ListLoader listener;

    final ShoppingCartFragment fragment;

    private final boolean refresh;

    OrderSubmitHandler(
            final ShoppingCartFragment fragment,
            final ListLoader listener,
            final boolean refresh) {
        this.fragment = fragment;
        this.listener = listener;
        this.refresh = refresh;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(final int statusCode, final String response) {
        ResponseDispatcher.handleActivityResponse(
                statusCode,
                response,
                (YlActivity) fragment.getActivity(),
                new OrderSubmitCallback(this, listener, refresh));
    }

    @Override
    public void onFailure(final int statusCode, final String error,
            final Throwable throwable) {
        ((YlActivity) fragment.getActivity()).showToast(throwable
                .getMessage());
        ((YlActivity) fragment.getActivity()).removeProgressDialog();
    }

    @Override
    public void onFinish() {
        ((YlActivity) fragment.getActivity())
                .removeProgressDialog();
        // Both indicators are stopped without checking refresh, so whichever gesture started the
        // request is ended.
        fragment.listView.stopLoadMore();
        fragment.listView
                .stopRefresh();
    }
}
