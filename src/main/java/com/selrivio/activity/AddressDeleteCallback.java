/*
 * Handles the HTTP reply to deleting one address on AddressManager. The address is held from
 * construction and passed on to AddressDeleteDealHandler, which gets the reply through
 * ResponseDispatcher. A progress dialog covers the request, and a network failure shows the
 * throwable's message.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.model.Address;
import com.selrivio.net.http.HttpResponseHandler;

/** @noinspection UnusedDeclaration*/
class AddressDeleteCallback extends HttpResponseHandler {
    final AddressManager activity;
    /**
     * The deal handler removes this object from the activity's addresses list. It must equal an
     * element of that list for the removal to take effect.
     */
    private final Address address;
    AddressDeleteCallback(AddressManager ref, Address arg) {
        this.activity = ref;
        this.address = arg;
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        ResponseDispatcher.handleActivityResponse(statusCode,
                                                         response,
                                                         this.activity,
                                                         new AddressDeleteDealHandler(this,
                                                                 this.address));
    }

    @Override
    public void onStart() {
        this.activity.showProgressDialog();
    }

    @Override
    public void onFailure(int statusCode, String ignore, Throwable exception) {
        this.activity.showToast(exception.getMessage());
    }


    @Override
    public void onFinish() {
        this.activity.removeProgressDialog();
    }
}
