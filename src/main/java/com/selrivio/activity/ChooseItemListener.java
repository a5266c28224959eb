/*
 * Handles the choice made in the ProductReport photo-source dialog. Item 0 opens
 * SelectPhotoActivity with the current photo list. Item 1 launches the camera, which writes to a
 * new cache file. Both close the dialog, and any other index does nothing.
 */
package com.selrivio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;

class ChooseItemListener implements DialogInterface.OnClickListener {
    final ProductReport report;

    ChooseItemListener(ProductReport report) {
        this.report = report;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // choose pictures
                Intent in = new Intent(report, SelectPhotoActivity.class);
                Bundle bundle = new Bundle();
                // The current photoList travels as a Serializable extra under the key photos, and
                // the picker's result returns to the activity under request code 100.
                bundle.putSerializable("photos", report.photoList);
                in.putExtras(bundle);
                report.startActivityForResult(in, 100);
                report.chooseDialog.cancel();
                break;
            case 1:
                // take photo
                report.cameraPhotoPath = ProductReport.getCachePath(report) + "icon_" + System.currentTimeMillis() + ".jpg";
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(report.cameraPhotoPath)));
                report.startActivityForResult(cameraIntent, 1);
                report.chooseDialog.cancel();
                break;
        }
    }
}
