package com.selrivio.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the conversation's letter text box: the send button shows in the screen's secondary
 * colour while there is something to send, in the primary colour while the box is empty.
 */
class CommentTextWatcher implements TextWatcher {

	final MyLettersConversations host;

	CommentTextWatcher(MyLettersConversations activity) {
		this.host = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		host.sendButton.setTextColor(s.toString().trim().length() > 0 ? host.secondaryColor : host.primaryColor);
	}
}
