/*
 * Receives the HTTP reply for a page of AudioHome columns. A successful body goes through
 * ResponseDispatcher to AudioColumnListHandler along with the refresh flag. onStart does nothing.
 * Both onFailure and onFinish stop the refresh and load-more indicators and remove the progress
 * dialog, and onFailure also shows the throwable's message.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;

/** @noinspection UnusedDeclaration*/
class AudioHomeCallback extends HttpResponseHandler{
    final AudioHome activity;
    /**
     * Passed unchanged to AudioColumnListHandler.
     */
    private final boolean refresh;
    AudioHomeCallback(AudioHome ref, boolean arg) {
        this.activity = ref;
        this.refresh = arg;
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        ResponseDispatcher.handleActivityResponse(
                    statusCode,
                    response,
                    this.activity,
                    new AudioColumnListHandler(this, this.refresh));
    }

    @Override
    public void onStart() {}

    @Override
    public void onFailure(int arg0, String arg1, Throwable arg2) {
        this.activity.showToast(arg2.getMessage());
        this.activity.listView.stopRefresh();
        this.activity.listView.stopLoadMore();
        this.activity.removeProgressDialog();
    }

    @Override
    public void onFinish() {
        this.activity.listView.stopRefresh();
        this.activity.listView.stopLoadMore();
        this.activity.removeProgressDialog();
    }
}
