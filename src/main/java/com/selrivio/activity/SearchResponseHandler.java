/*
 * HTTP handler for the search screen request whose results fill recommendList. It shows the
 * progress bar at start. On success it passes the body to ResponseDispatcher with a
 * SearchResultButtonBuilder, which lays out one button per returned item. On failure and on finish
 * it hides the bar and removes the progress dialog.
 */
package com.selrivio.activity;

import android.view.View;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;

class SearchResponseHandler extends HttpResponseHandler {

    final ShoppingMallSearch activity;

    SearchResponseHandler(
            final ShoppingMallSearch shoppingMallSearch) {
        this.activity = shoppingMallSearch;
    }

    @Override
    public void onStart() {
        activity.progressBar
                .setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(final int statusCode, final String response) {
        ResponseDispatcher.handleActivityResponse(
                statusCode,
                response,
                activity,
                new SearchResultButtonBuilder(this));

    }

    @Override
    public void onFailure(final int statusCode, final String error,
            final Throwable throwable) {
        activity.progressBar
                .setVisibility(View.GONE);
        // The toast shows the throwable's message rather than the error text.
        activity.showToast(throwable.getMessage());
        activity.removeProgressDialog();
    }

    @Override
    public void onFinish() {
        activity.progressBar
                .setVisibility(View.GONE);
        activity.removeProgressDialog();
    }
}
