/*
 * Runnable that removes the progress dialog, then toasts the upload-failure hint with a full-width
 * exclamation mark appended.
 */
package com.selrivio.activity;

import com.selrivio.R;

class UploadFailureTask implements Runnable {
	final InvitationCreate host;

	UploadFailureTask(InvitationCreate host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.removeProgressDialog();
		host.showToast(host.getResources().getString(
				R.string.text_topic_content_pic_upfalse_hint)
				+ "！");
	}
}
