/*
 * HTTP handler for a comment page request. On success it passes the body to ResponseDispatcher
 * with a CommentsParseCallback that carries the same refresh flag. Failure and finish both remove
 * the activity's progress dialog. onStart is empty, so this handler never opens the dialog itself.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;

class CommentsResponseHandler extends HttpResponseHandler {

    final ShoppingMallComments comments;

    private final boolean refresh;

    CommentsResponseHandler(final ShoppingMallComments t,
            final boolean refresh) {
        this.comments = t;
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
                comments,
                new CommentsParseCallback(this, refresh));
    }

    @Override
    public void onFailure(final int statusCode, final String error,
            final Throwable throwable) {
        // The toast uses the throwable's message; the error string is ignored.
        comments.showToast(throwable.getMessage());
        comments.removeProgressDialog();
    }

    @Override
    public void onFinish() {
        comments.removeProgressDialog();
    }
}
