package com.welbelio.lu.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * WorkMainPage's comment box: the send button is enabled, in numColor, once there is text, and
 * disabled, in titleColor, while the box is empty.
 */
class CommentTextWatcher implements TextWatcher {

	final WorkMainPage activity;

	CommentTextWatcher(WorkMainPage activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		boolean hasText = s.toString().trim().length() > 0;
		activity.sendButton.setEnabled(hasText);
		activity.sendButton.setTextColor(hasText ? activity.numColor : activity.titleColor);
	}
}
