/*
 * Runs on the activity's handler and asks AddressManager to load addresses with its loadMoreLoader
 * and the refresh flag set to false.
 */
package com.selrivio.activity;

/** @noinspection UnusedDeclaration*/
class AddressManagerRefreshRunnable implements Runnable {
    final AddressManagerRefreshCallback parent;
    AddressManagerRefreshRunnable(AddressManagerRefreshCallback ref) {
        this.parent = ref;
    }

    public void run() {
        this.parent.activity.loadAddressList(this.parent.activity.loadMoreLoader, false);
    }
}
