/*
 * Handles the choice in the photo-source dialog. Item 0 opens SelectPhotoActivity with the current
 * selection for request 100, item 1 launches the camera for request 1, and other indexes do
 * nothing; both handled items close the dialog.
 */
package com.selrivio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;

class PhotoPickListener implements DialogInterface.OnClickListener {
	final InvitationCreate host;

	PhotoPickListener(InvitationCreate host) {
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		switch (which) {
		case 0:
			Intent intent = new Intent(host, SelectPhotoActivity.class);
			Bundle bundle = new Bundle();
			// The current selection travels as a Serializable under the "photos" key.
			bundle.putSerializable("photos", host.selectedPhotos);
			intent.putExtras(bundle);
			host.startActivityForResult(intent, 100);
			host.photoSourceDialog.cancel();
			break;
		case 1:
			// Item 1 makes the camera write to its own file in the cache path; its result comes
			// back with code 1.
			host.cameraImagePath = InvitationCreate.getCachePath(host)
					+ "icon_" + System.currentTimeMillis() + ".jpg";

			Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The timestamped name gives each capture its own file, and the path stays in
			// host.cameraImagePath after the camera opens.
			it.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(host.cameraImagePath)));
			host.startActivityForResult(it, 1);
			host.photoSourceDialog.cancel();
			break;
		default:
			break;
		}
	}

}
