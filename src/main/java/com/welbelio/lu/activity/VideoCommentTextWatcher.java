package com.welbelio.lu.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * VideoInfo's comment box: the send button is enabled, in textColor, once there is text, and
 * disabled, in lineColor, while the box is empty.
 */
class VideoCommentTextWatcher implements TextWatcher {

	final VideoInfo activity;

	VideoCommentTextWatcher(VideoInfo activity) {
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
		activity.sendButton.setTextColor(hasText ? activity.textColor : activity.lineColor);
	}
}
