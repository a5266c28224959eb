/*
 * A long press on a text bubble copies its text to the system clipboard as a plain-text clip with
 * no label.
 */
package com.zaltetro.lib.ui.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * A long press on a text bubble copies its text.
 */
class MessageLongClickListener implements View.OnLongClickListener {
	final ChatMessageAdapter chat;

	MessageLongClickListener(ChatMessageAdapter chat) {
		this.chat = chat;
	}

	@Override
	public boolean onLongClick(View view) {
		ClipboardManager clipboard = (ClipboardManager) chat.context.getSystemService(Context.CLIPBOARD_SERVICE);
		// The view must be a TextView.
		clipboard.setPrimaryClip(ClipData.newPlainText(null, ((TextView) view).getText().toString()));
		// Returning true consumes the press, so no other long-click handling runs.
		return true;
	}
}
