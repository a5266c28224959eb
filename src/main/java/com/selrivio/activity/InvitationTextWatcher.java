/*
 * Watches the comment input and recolours the send button after each edit, so the colour shows
 * whether any non-blank text is present.
 */
package com.selrivio.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * 文本内容监控
 *
 */
class InvitationTextWatcher implements TextWatcher {
		
		final InvitationDetail detail;
		
		InvitationTextWatcher(InvitationDetail invitationDetail) {
			this.detail = invitationDetail;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Trimming first means text made only of spaces counts as empty and gets the first
			// colour.
			if (s.toString().trim().equals("")) {
				detail.sendButton.setTextColor(Color.parseColor("#c6c6c6"));
			} else {
				detail.sendButton.setTextColor(Color.parseColor("#E54F00"));
			}
		}
		
	}
