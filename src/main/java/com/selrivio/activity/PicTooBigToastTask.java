package com.selrivio.activity;

import com.selrivio.R;

/**
 * Runnable that shows the picture-too-big hint when posted and removes the upload's dialog.
 */
class PicTooBigToastTask implements Runnable {
	InvitationDetail detail;

	PicTooBigToastTask(InvitationDetail detail) {
		this.detail = detail;
	}

	@Override
	public void run() {
		detail.showToast(detail.getResources().getString(R.string.text_topic_content_pic_to_big_hint));
		detail.removeProgressDialog();

	}

}
