/*
 * Runnable that uploads the selected photos when there are any; otherwise it posts an
 * UploadEmptyTask to the UI handler.
 */
package com.selrivio.activity;

class UploadCheckTask implements Runnable {
	final InvitationCreate host;

	UploadCheckTask(InvitationCreate host) {
		this.host = host;
	}

	@Override
	public void run() {

		if ((host.selectedPhotos != null && host.selectedPhotos.size() > 0)) {
			host.uploadPhotosMultipart();
		} else {
			// 直接发帖
			host.uiHandler.post(new UploadEmptyTask(this));
		}
	}
}
