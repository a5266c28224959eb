package com.welbelio.lu.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * ScoringPage's comment box: the counter shows how many characters are typed, in countColor once
 * there is any text and in lineColor while it is empty.
 */
class CommentLengthWatcher implements TextWatcher {

	final ScoringPage activity;

	CommentLengthWatcher(ScoringPage activity) {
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
		activity.charCountdown.setText(String.valueOf(s.length()));
		activity.charCountdown.setTextColor(s.length() > 0 ? activity.countColor : activity.lineColor);
	}
}
