package com.selrivio.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the conversation's reward amount box: the reward button shows in the screen's secondary
 * colour while there is something to send, in the primary colour while the box is empty.
 */
class RewardTextWatcher implements TextWatcher {

	final MyLettersConversations host;

	RewardTextWatcher(MyLettersConversations activity) {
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
		host.rewardButton.setTextColor(s.toString().trim().length() > 0 ? host.secondaryColor : host.primaryColor);
	}
}
