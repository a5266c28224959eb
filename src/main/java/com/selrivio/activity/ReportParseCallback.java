/*
 * Callback that passes a successful report response body to the activity's parseTopics, together
 * with the list loader and refresh flag from its ReportResponseHandler.
 */
package com.selrivio.activity;

import com.selrivio.callback.ResponseHandler;
import com.selrivio.net.loader.ListLoader;

class ReportParseCallback extends ResponseHandler {

    final ReportResponseHandler handler;

    private final ListLoader listener;

    private final boolean refresh;

    ReportParseCallback(
            final ReportResponseHandler reportResponseHandler,
            final ListLoader listener,
            final boolean refresh) {
        this.handler = reportResponseHandler;
        this.listener = listener;
        this.refresh = refresh;
    }

    @Override
    public void deal(final String response) {
        handler.activity.parseTopics(
                response,
                listener,
                refresh);
    }

}
