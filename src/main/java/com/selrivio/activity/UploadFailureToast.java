/*
 * Runnable that toasts the upload-failure hint with a full-width exclamation mark, then removes
 * the progress dialog.
 */
package com.selrivio.activity;

import com.selrivio.R;

class UploadFailureToast implements Runnable {
	final InvitationCreate host;

	UploadFailureToast(InvitationCreate host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.showToast(host.getResources().getString(
				R.string.text_topic_content_pic_upfalse_hint)
				+ "！");
		host.removeProgressDialog();
	}
}
