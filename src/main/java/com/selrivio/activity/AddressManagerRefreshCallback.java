/*
 * ListLoadCallback for AddressManager that appends rather than replaces. load makes a new staging
 * list and posts AddressManagerRefreshRunnable. update adds the staged addresses to the end of the
 * shown list, empties the staging list and stops the load-more indicator.
 */
package com.selrivio.activity;

import com.selrivio.model.Address;
import com.selrivio.net.loader.ListLoadCallback;

import java.util.ArrayList;

/** @noinspection UnusedDeclaration*/
class AddressManagerRefreshCallback extends ListLoadCallback {
    final AddressManager activity;
    AddressManagerRefreshCallback(AddressManager ref) {
        this.activity = ref;
    }

    @Override
    public void update() {
        // When nothing is staged there is no redraw, but the indicator below still stops.
        if (this.activity.selectedAddresses != null && this.activity.selectedAddresses.size() > 0) {
            this.activity.addresses.addAll(this.activity.selectedAddresses);
            this.activity.adapter.notifyDataSetChanged();
            this.activity.selectedAddresses.clear();
        }
        this.activity.listView.stopLoadMore();
    }

    @Override
    public void load() {
        try {
            this.activity.selectedAddresses = new ArrayList<Address>();
            this.activity.handler.post(new AddressManagerRefreshRunnable(this));
        } catch (Exception e) {
            // If the post throws, the fresh staging list is emptied and the message is shown
            // through showToastInThread.
            this.activity.selectedAddresses.clear();
            this.activity.showToastInThread(e.getMessage());
        }
    }
}
