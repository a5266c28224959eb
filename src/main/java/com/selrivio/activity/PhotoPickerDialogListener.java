/*
 * Handles the photo choice dialog. Item 0 opens SelectOnePhotoActivity with the selected photos
 * under "photos", using request code 100. Item 1 starts the camera with a file URI under "output",
 * using request code 1. Both items close the dialog, and other indices do nothing.
 */
package com.selrivio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

class PhotoPickerDialogListener implements DialogInterface.OnClickListener {
	final  MyLettersConversations conversations;

	PhotoPickerDialogListener(
			 MyLettersConversations convs) {
		conversations=convs;
	}
	@Override
	public void onClick(DialogInterface dialog, int index) {
		switch (index) {
		case 0:
			Intent intentA = new Intent( conversations,
					SelectOnePhotoActivity.class);
			Bundle bundleA = new Bundle();
			bundleA.putSerializable("photos", conversations.selectedPhotos);
			intentA.putExtras(bundleA);
			conversations.startActivityForResult(intentA, 100);
			conversations.photoChoiceDialog.cancel();
			break;
		case 1:
			// The path is the cache path, then the current time in milliseconds, then ".jpg", so
			// each millisecond gives a new name; it is kept in cameraImagePath.
			conversations.cameraImagePath = MyLettersConversations.getCachePath(conversations)
					+ System.currentTimeMillis() + ".jpg";
			Intent intentB = new Intent("android.media.action.IMAGE_CAPTURE");
			File file = new File(conversations.cameraImagePath);
			Uri uri = Uri.fromFile(file);
			intentB.putExtra("output", uri);
			conversations.startActivityForResult(intentB, 1);
			conversations.photoChoiceDialog.cancel();
			break;
		}
	}
}
