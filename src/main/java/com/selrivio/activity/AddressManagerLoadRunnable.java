/*
 * Runs on the activity's handler and asks AddressManager to load addresses with its refreshLoader
 * and the refresh flag set to true.
 */
package com.selrivio.activity;

/** @noinspection UnusedDeclaration*/
class AddressManagerLoadRunnable implements Runnable {
    final AddressManagerLoadCallback parent;
    AddressManagerLoadRunnable(AddressManagerLoadCallback ref) {
        this.parent = ref;
    }
    public void run() {
        this.parent.activity.loadAddressList(parent.activity.refreshLoader, true);
    }
}
