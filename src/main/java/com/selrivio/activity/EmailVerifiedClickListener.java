/*
 * Switches the user-info screen to its verified-email state when a dialog button is pressed. It
 * hides the email input, shows the line text view, fills the email view and sets the hint and
 * button to the verify strings. The same thing happens for every button, because `which` is not
 * read.
 */
package com.selrivio.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selrivio.LuApplication;
import com.selrivio.R;

class EmailVerifiedClickListener implements DialogInterface.OnClickListener {

    final EditUserinfo activity;
    private final TextView emailView;
    private final TextView hintView;
    private final Button actionButton;

    EmailVerifiedClickListener(EditUserinfo activity, TextView emailView, TextView hintView, Button actionButton) {
        this.activity = activity;
        this.emailView = emailView;
        this.hintView = hintView;
        this.actionButton = actionButton;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.findViewById(R.id.edit_email).setVisibility(View.GONE);
        activity.findViewById(R.id.line_text).setVisibility(View.VISIBLE);
        // Reads the email from the global current user, not from a value captured at construction.
        emailView.setText(LuApplication.currentUser.email);
        hintView.setText(R.string.text_email_verify_2);
        actionButton.setText(R.string.text_email_verify_5);
    }
}
