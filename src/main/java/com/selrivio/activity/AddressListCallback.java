/*
 * Receives the HTTP reply to an address list request for AddressManager. The refresh flag and the
 * ListLoader that started the load are passed on to AddressListDealHandler, which parses the body.
 * A progress dialog runs from onStart to onFinish, and a network failure shows the throwable's
 * message.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.net.loader.ListLoader;

/** @noinspection UnusedDeclaration*/
class AddressListCallback extends HttpResponseHandler {
    final AddressManager activity;
    /**
     * True for a load that replaces the list; the deal handler clears the shown addresses only
     * when this is set.
     */
    private final boolean refresh;
    /**
     * The deal handler calls this loader's callback update to move the parsed items into view.
     */
    private final ListLoader callback;
    AddressListCallback(AddressManager ref, boolean refresh, ListLoader callback) {
        this.activity = ref;
        this.refresh = refresh;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        ResponseDispatcher.handleActivityResponse(statusCode,
                                                         response,
                                                         this.activity,
                                                         new AddressListDealHandler(this,
                                                                 this.refresh,
                                                                 this.callback));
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
