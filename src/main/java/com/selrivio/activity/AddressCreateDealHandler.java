/*
 * Closes AddressCreate once a save reply is accepted: it returns the launching intent with result
 * code 101, shows one of two toasts chosen by isCreate, then finishes the screen.
 */
package com.selrivio.activity;

import android.content.Intent;

import com.selrivio.R;
import com.selrivio.callback.ResponseHandler;

/** @noinspection UnusedDeclaration*/
class AddressCreateDealHandler extends ResponseHandler {
    final AddressCreateCallback parent;

    AddressCreateDealHandler(AddressCreateCallback ref) {
        this.parent = ref;
    }

    @Override
    public void deal(String response) {

        try {

            Intent intent = this.parent.activity.getIntent();

            // The calling screen receives code 101 and the unchanged launching intent in
            // onActivityResult.
            this.parent.activity.setResult(101,
                    intent);

            if (this.parent.activity.isCreate) {
                this.parent.activity.showToast(R.string.mall_address_msg_7);
            } else {
                this.parent.activity.showToast(R.string.mall_address_msg_8);
            }

            // finish comes last, after setResult, so the result is in place before the screen
            // closes.
            this.parent.activity.finish();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
