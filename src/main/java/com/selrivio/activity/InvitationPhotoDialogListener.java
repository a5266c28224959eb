/*
 * Handles the choice in the photo source dialog: item 0 opens SelectPhotoActivity with the photos
 * already selected, item 1 starts the camera writing to a new file in the cache path, and any
 * other index does nothing.
 */
package com.selrivio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;

/**
 * 更新照片对话框事件响应(选取照片或者拍照)
 *
 */
class InvitationPhotoDialogListener implements DialogInterface.OnClickListener {
		
		final InvitationDetail detail;
		
		InvitationPhotoDialogListener(InvitationDetail invitationDetail) {
			this.detail = invitationDetail;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			Intent selectIntent = null;
			Intent cameraIntent = null;
			Bundle bundle = null;
			switch(which) {
			case(0):
				selectIntent = new Intent(detail, SelectPhotoActivity.class);
				bundle = new Bundle();
				bundle.putSerializable("photos", detail.selectedPhotos);
				selectIntent.putExtras(bundle);
				// The two branches use different request codes, 100 and 1, so the results coming
				// back to the screen can be told apart.
				detail.startActivityForResult(selectIntent, 100);
				detail.photoSourceDialog.cancel();
				break;
			case(1):
				// The path is stored on the screen before launch because the camera writes to this
				// file; the millisecond timestamp gives each shot a new name.
				detail.cameraPath = InvitationDetail.getCachePath(detail) + System.currentTimeMillis() + ".jpg";
				cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		    	cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(detail.cameraPath)));
				detail.startActivityForResult(cameraIntent, 1);
				detail.photoSourceDialog.cancel();
				break;
			default:
				break;
			}
		}
	}
