/*
 * Handles the two choices of the TopicCreate photo dialog. Item 0 opens SelectPhotoActivity with
 * the current selectedPhotos under "photos" and request code 100. Item 1 opens the system camera
 * with request code 1. Either choice cancels chooseDialog, and any other index does nothing.
 */
package com.selrivio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;

class TopicCreatePhotoDialogListener implements
		DialogInterface.OnClickListener {

	final TopicCreate outer;
	
	TopicCreatePhotoDialogListener(final TopicCreate outer){
		this.outer = outer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			Intent iPhone = new Intent(outer, SelectPhotoActivity.class);
			Bundle bundlePhone = new Bundle();
			bundlePhone.putSerializable("photos", outer.selectedPhotos);
			iPhone.putExtras(bundlePhone);
			outer.startActivityForResult(iPhone, 100);
			outer.chooseDialog.cancel();
			break;
		case 1:
			// Each capture writes to its own jpg file in the cache path.
			outer.cameraPath = TopicCreate.getCachePath(outer)
					+ "icon" + System.currentTimeMillis() + ".jpg";
			Intent iCamera = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// With EXTRA_OUTPUT the camera app writes the picture to cameraPath, so the path is
			// kept on the activity; a time of 12345 gives a name ending in icon12345.jpg.
			iCamera.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(outer.cameraPath)));
			outer.startActivityForResult(iCamera, 1);
			outer.chooseDialog.cancel();
			break;
		default:
			break;
		}
	}
}
