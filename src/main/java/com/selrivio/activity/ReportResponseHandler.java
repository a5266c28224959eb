/*
 * HTTP handler for a report topic page. On success it passes the body to ResponseDispatcher with a
 * ReportParseCallback that carries the same loader and refresh flag, and that callback calls the
 * activity's parseTopics. Failure shows the throwable's message and removes the progress dialog,
 * and finish removes it too. onStart does nothing.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.net.loader.ListLoader;

class ReportResponseHandler extends HttpResponseHandler {

    final ShoppingMallReport activity;

    private final ListLoader listener;

    private final boolean refresh;

    ReportResponseHandler(
            final ShoppingMallReport shoppingMallReport,
            final ListLoader listener,
            final boolean refresh) {
        this.activity = shoppingMallReport;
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
                activity,
                new ReportParseCallback(this, listener,
                        refresh));
    }

    @Override
    public void onFailure(final int statusCode, final String error,
            final Throwable throwable) {
        // The toast shows the throwable's message, not the error string.
        activity.showToast(throwable.getMessage());
        activity.removeProgressDialog();
    }

    @Override
    public void onFinish() {
        activity.removeProgressDialog();
    }
}
