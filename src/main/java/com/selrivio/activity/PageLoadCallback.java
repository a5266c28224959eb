/*
 * Once a request succeeds, ignores the body and runs the cart fragment's loader on its pager, the
 * same follow-up that CartLoadCallback performs.
 */
package com.selrivio.activity;

import com.selrivio.callback.ResponseHandler;

class PageLoadCallback extends ResponseHandler {

    final PageLoadHandler handler;

    PageLoadCallback(
            final PageLoadHandler pageLoadHandler) {
        this.handler = pageLoadHandler;
    }

    @Override
    public void deal(final String response) {
        handler.fragment.loader.execute(handler.fragment.pager);
    }

}
