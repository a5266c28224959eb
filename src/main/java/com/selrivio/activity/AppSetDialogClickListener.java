/*
 * Dialog click handler on AppSet that calls logout for any button; both arguments are ignored.
 */
package com.selrivio.activity;

import android.content.DialogInterface;

/** @noinspection UnusedDeclaration*/
class AppSetDialogClickListener implements DialogInterface.OnClickListener {
    final AppSet activity;

    AppSetDialogClickListener(AppSet ref) {
        this.activity = ref;
    }

    public void onClick(DialogInterface arg0, int arg1) {
        this.activity.logout();
    }
}
