/*
 * Clicking the attached view collapses the activity's selectPanel when it is showing; in any other
 * visibility state the click does nothing.
 */
package com.selrivio.activity;

import android.view.View;

class ConversationsClickListener implements View.OnClickListener{
	final  MyLettersConversations conversations;

	ConversationsClickListener(
			 MyLettersConversations convs){
		conversations=convs;
	}
	@Override
	public void onClick(View view) {
		if (conversations.selectPanel.getVisibility() == View.VISIBLE)
			conversations.selectPanel.setVisibility(View.GONE);
	}
}
