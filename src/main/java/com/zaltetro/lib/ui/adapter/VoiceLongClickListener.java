package com.zaltetro.lib.ui.adapter;

import android.view.View;

/**
 * A long press on a voice bubble has no action; it is not consumed.
 */
class VoiceLongClickListener implements View.OnLongClickListener {
	final ChatMessageAdapter chat;

	VoiceLongClickListener(ChatMessageAdapter chat) {
		this.chat = chat;
	}

	@Override
	public boolean onLongClick(View view) {
		return false;
	}
}
