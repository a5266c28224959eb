/*
 * Hides the soft keyboard and the chat activity's extra and menu panels when clicked. It casts the
 * adapter's context to KFChatActivity, so that context must be one.
 */
package com.zaltetro.lib.ui.adapter;

import android.view.View;

import com.zaltetro.lib.ui.activity.KFChatActivity;
import com.zaltetro.lib.util.ChatUtils;

class HidePanelClickListener implements View.OnClickListener {
	
	final ChatMessageAdapter chat;
	
	HidePanelClickListener(ChatMessageAdapter chat) {
		this.chat = chat;
	}
	
	@Override
	public void onClick(View view) {
		//hide keyboard and panels
		ChatUtils.toggleKeyboard(chat.context, false);
		((KFChatActivity)chat.context).extraPanel.setVisibility(View.GONE);
		((KFChatActivity)chat.context).menuPanel.setVisibility(View.GONE);
	}
}
