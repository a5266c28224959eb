/*
 * Handles the choice in ActivityGoodsReturn's add-photo dialog. Item 0 opens SelectPhotoActivity
 * with the current photo list under request code 100. Item 1 starts the camera writing to a new
 * cache file under request code 1. Both branches then cancel the dialog.
 */
package com.selrivio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;

/**
 * 点击添加照片按钮后，询问是从手机中导入，还是即时拍摄处理
 */
class GoodsReturnPhotoSourceListener implements DialogInterface.OnClickListener {

    /** {@link ActivityGoodsReturn} 的实例 */ 
    final ActivityGoodsReturn activity;
    
    GoodsReturnPhotoSourceListener(final ActivityGoodsReturn activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        //arg1 = 0，从文件导入
        if (arg1 == 0) {
            Intent intent = new Intent(activity, SelectPhotoActivity.class);
            Bundle bundle = new Bundle();
            // The current selection goes along under "photos", so the picker receives what is
            // already chosen.
            bundle.putSerializable("photos", activity.photoList);
            intent.putExtras(bundle);
            // Request code 100 marks picker results; the camera branch uses 1.
            activity.startActivityForResult(intent, 100);
            activity.choiceDialog.cancel();
        //arg1 = 1，调用相机即时拍照
        } else if (arg1 == 1){
            // The camera writes each shot to its own file in the cache path. Any other item index
            // does nothing.
            activity.cameraImagePath = ActivityGoodsReturn.getCachePath(activity) + "icon_" + System.currentTimeMillis() + ".jpg";
            // The file name is icon_ plus the current millisecond time with a .jpg ending, and the
            // path is kept on the activity.
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");   
            Uri photoUri;
            photoUri = Uri.fromFile(new File(activity.cameraImagePath));   
            // EXTRA_OUTPUT tells the camera app to write the full image to this file URI.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);   
            activity.startActivityForResult(intent, 1);   
            activity.choiceDialog.cancel();
        }
    }
}
