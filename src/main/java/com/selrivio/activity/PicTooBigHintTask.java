/*
 * When run, shows the text_topic_content_pic_to_big_hint string as a toast through the activity.
 */
package com.selrivio.activity;

import com.selrivio.R;

class PicTooBigHintTask implements Runnable {
	final  MyLettersConversations conversations;

	PicTooBigHintTask(
			 MyLettersConversations convs) {
		conversations=convs;
	}

	@Override
	public void run() {
		conversations.showToast(conversations.getResources().getString(R.string.text_topic_content_pic_to_big_hint) );
	}
}
