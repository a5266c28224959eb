/*
 * Click handler that calls cancel() on the dialog it was built with, so that dialog's cancel
 * listener runs before it is dismissed.
 */
package com.selrivio.activity;

import android.app.Dialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    private final Dialog dialog;
    final GroupDetail detail;

    DialogCancelListener(GroupDetail detail, Dialog dialog) {
        this.detail = detail;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
