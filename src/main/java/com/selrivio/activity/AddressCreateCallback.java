/*
 * Handles the HTTP reply to an address save on AddressCreate. A progress dialog spans the request
 * from onStart to onFinish, and a network failure shows the throwable's message. A successful
 * reply is handed to ResponseDispatcher together with a new AddressCreateDealHandler, which acts
 * on the body.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;

/** @noinspection UnusedDeclaration*/
class AddressCreateCallback extends HttpResponseHandler {

    final AddressCreate activity;
    AddressCreateCallback(AddressCreate ref) {
        this.activity = ref;
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        ResponseDispatcher.handleActivityResponse(statusCode,
                                                         response,
                                                         this.activity,
                                                         new AddressCreateDealHandler(this));
    }

    @Override
    public void onStart() {
        this.activity.showProgressDialog();
    }


    @Override
    public void onFailure(int statusCode, String orgString, Throwable error) {
        // Only the throwable's message is shown; the status code and raw body are not used.
        this.activity.showToast(error.getMessage());
    }

    @Override
    public void onFinish() {
        this.activity.removeProgressDialog();
    }
}
