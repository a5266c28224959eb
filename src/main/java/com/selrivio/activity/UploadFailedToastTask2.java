/*
 * Toasts the upload-failed hint first, then removes the progress dialog; unlike
 * UploadFailedDialogTask, no mark is appended.
 */
package com.selrivio.activity;

import com.selrivio.R;

class UploadFailedToastTask2 implements Runnable {
	final  MyLettersConversations conversations;

	UploadFailedToastTask2(
			 MyLettersConversations convs) {
		conversations = convs;
	}

	@Override
	public void run() {
		conversations.showToast(conversations.getResources().getString(
				R.string.text_topic_content_pic_upfalse_hint));
		conversations.removeProgressDialog();
	}
}
