/*
 * Runnable for a failed image upload that toasts the upload-failed hint with no added punctuation,
 * then removes the progress dialog.
 */
package com.selrivio.activity;

import com.selrivio.R;

class UploadFailedToastTask implements Runnable {
	InvitationDetail detail;

	UploadFailedToastTask(InvitationDetail detail) {
		this.detail = detail;
	}

	@Override
	public void run() {
		detail.showToast(detail.getResources().getString(
				R.string.text_topic_content_pic_upfalse_hint));
		detail.removeProgressDialog();
	}

}
