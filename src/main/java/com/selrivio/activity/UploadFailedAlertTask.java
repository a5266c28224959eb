/*
 * Runnable for a failed image upload: it removes the progress dialog first, then toasts the
 * upload-failed hint with a full-width exclamation mark appended.
 */
package com.selrivio.activity;

import com.selrivio.R;

class UploadFailedAlertTask implements Runnable {
	InvitationDetail detail;

	UploadFailedAlertTask(InvitationDetail detail) {
		this.detail = detail;
	}

	@Override
	public void run() {
		detail.removeProgressDialog();
		detail.showToast(detail.getResources().getString(
				R.string.text_topic_content_pic_upfalse_hint)
				+ "！");
	}
}
