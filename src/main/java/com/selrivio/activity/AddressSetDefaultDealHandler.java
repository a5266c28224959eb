/*
 * After a default address is set, reruns AddressManager's refreshLoader through its repository, so
 * the list is fetched again rather than patched locally.
 */
package com.selrivio.activity;

import com.selrivio.callback.ResponseHandler;

/** @noinspection UnusedDeclaration*/
class AddressSetDefaultDealHandler extends ResponseHandler {
    final AddressSetDefaultCallback parent;

    AddressSetDefaultDealHandler(AddressSetDefaultCallback ref) {
        this.parent = ref;
    }

    @Override
    public void deal(String response) {

        try {
            // An exception while scheduling the reload is only printed.
            this.parent.activity.repository.execute(this.parent.activity.refreshLoader);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
