/*
 * Receives the HTTP reply to setting a default address on AddressManager. A progress dialog spans
 * the request, and a network failure shows the throwable's message. A successful reply goes
 * through ResponseDispatcher to AddressSetDefaultDealHandler, which reloads the list.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;

/** @noinspection UnusedDeclaration*/
class AddressSetDefaultCallback extends HttpResponseHandler {
    final AddressManager activity;
    AddressSetDefaultCallback(AddressManager ref) {
        this.activity = ref;
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        ResponseDispatcher.handleActivityResponse(statusCode,
                                                         response,
                                                         this.activity,
                                                         new AddressSetDefaultDealHandler(this));
    }

    @Override
    public void onStart() {
        this.activity.showProgressDialog();
    }

    @Override
    public void onFailure(int arg0, String arg1, Throwable arg2) {
        this.activity.showToast(arg2.getMessage());
    }

    @Override
    public void onFinish() {
        this.activity.removeProgressDialog();
    }
}
