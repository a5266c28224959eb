/*
 * When the attached view gains focus, the activity's selectPanel is set to GONE; losing focus
 * leaves it unchanged, so this listener never reopens it.
 */
package com.selrivio.activity;

import android.view.View;

class ConversationsFocusListener implements View.OnFocusChangeListener{
	final  MyLettersConversations conversations;

	ConversationsFocusListener(
			 MyLettersConversations convs){
		conversations=convs;
	}
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus)
			conversations.selectPanel.setVisibility(View.GONE);
	}
}
