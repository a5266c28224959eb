/*
 * HTTP handler for a favorites page. On success it wraps itself, the refresh flag and the list
 * loader in a FavoredParseCallback and passes that to ResponseDispatcher with the body. On failure
 * it shows the throwable's message and removes the progress dialog, and finish removes the dialog
 * too. onStart opens nothing.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.net.loader.ListLoader;

class FavoredResponseHandler extends HttpResponseHandler {

    final ShoppingMallFavored activity;

    private final boolean refresh;

    /**
     * Passed on to the parse callback, which calls this loader's callback to merge the parsed
     * page.
     */
    private final ListLoader listener;

    FavoredResponseHandler(
            final ShoppingMallFavored activity2,
            final boolean refresh,
            final ListLoader listener) {
        this.activity = activity2;
        this.refresh = refresh;
        this.listener = listener;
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
                new FavoredParseCallback(this,
                        refresh, listener));
    }

    @Override
    public void onFailure(final int statusCode, final String error,
            final Throwable throwable) {
        activity.showToast(throwable
                .getMessage());
        activity.removeProgressDialog();
    }

    @Override
    public void onFinish() {
        activity.removeProgressDialog();
    }

}
