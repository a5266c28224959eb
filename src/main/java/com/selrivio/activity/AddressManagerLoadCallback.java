/*
 * ListLoadCallback for AddressManager that replaces the shown list. load gives the activity a new
 * staging list and posts AddressManagerLoadRunnable to request addresses. Once the reply is
 * staged, update swaps the staged addresses in, empties the staging list, redraws and stops the
 * refresh indicator.
 */
package com.selrivio.activity;

import com.selrivio.model.Address;
import com.selrivio.net.loader.ListLoadCallback;

import java.util.ArrayList;

/** @noinspection UnusedDeclaration*/
class AddressManagerLoadCallback extends ListLoadCallback {
    final AddressManager activity;
    AddressManagerLoadCallback(AddressManager ref) {
        this.activity = ref;
    }

    @Override
    public void update() {
        this.activity.removeProgressDialog();
        // The shown list is cleared even when nothing was staged, so an empty reply empties the
        // screen.
        this.activity.addresses.clear();
        if (this.activity.selectedAddresses != null && this.activity.selectedAddresses.size() > 0) {
            this.activity.addresses.addAll(this.activity.selectedAddresses);
            this.activity.selectedAddresses.clear();
        }
        this.activity.adapter.notifyDataSetChanged();
        this.activity.listView.stopRefresh();
    }
    @Override
    public void load() {
        try {
            // Each load gets a new staging list, which the deal handler fills before
            // update runs.
            this.activity.selectedAddresses = new ArrayList<Address>();
            this.activity.handler.post(new AddressManagerLoadRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
