/*
 * When photos are selected, starts the image upload; otherwise it posts FirstPageLoadTask to the
 * activity's handler, which sends an empty reply.
 */
package com.selrivio.activity;

class ResumeLoadTask implements Runnable {
	InvitationDetail detail;

	ResumeLoadTask(InvitationDetail detail) {
		this.detail = detail;
	}

	@Override
	public void run() {
		if (detail.selectedPhotos != null && detail.selectedPhotos.size() > 0) {
			detail.uploadImages();
		} else {
			detail.handler.post(new FirstPageLoadTask(this));
		}
	}
}
