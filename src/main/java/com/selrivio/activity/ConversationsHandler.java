/*
 * Handles message code 100 as a periodic reload: messages are reloaded only while isActivityRun is
 * set, and the next refreshTask is posted after refreshIntervalMs either way.
 */
package com.selrivio.activity;

import android.os.Handler;
import android.os.Message;

class ConversationsHandler extends Handler {
	final  MyLettersConversations conversations;

	ConversationsHandler(
			 MyLettersConversations convs) {
		conversations=convs;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {

		case 100:
			// reload while the activity runs, then schedule the next refresh
			if (conversations.isActivityRun) {
				conversations.loadNewMessages();
			}

			// Rescheduling happens even when the activity is not running, so the cycle keeps
			// going; any other message code falls through and is ignored.
			this.postDelayed(conversations.refreshTask,
					MyLettersConversations.refreshIntervalMs);
			return;
		}
	}
}
