/*
 * Once the cart request succeeds, ignores the response body and runs the fragment's loader with
 * its pager.
 */
package com.selrivio.activity;

import com.selrivio.callback.ResponseHandler;

class CartLoadCallback extends ResponseHandler {

    final CartLoadHandler handler;

    CartLoadCallback(
            final CartLoadHandler loadHandler) {
        this.handler = loadHandler;
    }

    @Override
    public void deal(final String response) {
        handler.fragment.loader.execute(handler.fragment.pager);
    }
}
