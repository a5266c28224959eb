package com.selrivio.activity;

import android.content.DialogInterface;

/**
 * Forwards the value captured at creation to submitEmail, whichever button was pressed.
 */
class EditUserinfoConfirmListener implements DialogInterface.OnClickListener {

    final EditUserinfo activity;
    private final String value;

    EditUserinfoConfirmListener(EditUserinfo activity, String value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.submitEmail(value);
    }
}
