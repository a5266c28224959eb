/*
 * Removes the progress dialog first, then toasts the upload-failed hint with a full-width
 * exclamation mark appended.
 */
package com.selrivio.activity;

import com.selrivio.R;

class UploadFailedDialogTask implements Runnable {
	final  MyLettersConversations conversations;
	UploadFailedDialogTask(
			 MyLettersConversations convs) {
		conversations=convs;
	}

	@Override
	public void run() {
		conversations.removeProgressDialog();
		conversations.showToast(conversations.getResources().
				getString(R.string.text_topic_content_pic_upfalse_hint) + "！");
	}
}
