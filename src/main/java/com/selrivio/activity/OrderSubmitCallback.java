/*
 * Callback that passes a successful response body to the cart fragment's parseCarts, together with
 * the list loader and refresh flag it was built with.
 */
package com.selrivio.activity;

import com.selrivio.callback.ResponseHandler;
import com.selrivio.net.loader.ListLoader;

class OrderSubmitCallback extends ResponseHandler {

    final OrderSubmitHandler handler;

    private final ListLoader listener;

    private final boolean refresh;

    OrderSubmitCallback(
            final OrderSubmitHandler orderSubmitHandler,
            final ListLoader listener,
            final boolean refresh) {
        this.handler = orderSubmitHandler;
        this.listener = listener;
        this.refresh = refresh;
    }

    /**
     * Performs no parsing of its own; parseCarts receives the raw body.
     */
    @Override
    public void deal(final String response) {
        handler.fragment.parseCarts(
                response,
                listener,
                refresh);
    }
}
