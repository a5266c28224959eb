/*
 * Gets an image from the camera or the gallery and passes its file path to the PicSearchPerview
 * screen. The caller first calls captureFromCamera or pickFromGallery with its own request code,
 * and the picker stores that code. The host activity must then forward onActivityResult here. When
 * the internal code comes back, the picker starts the preview with the stored code and adds the
 * options set by setOptions. For example, captureFromCamera(7) launches the camera with code 2;
 * onActivityResult(2, RESULT_OK, ...) then starts the preview with code 7, so the preview's result
 * reaches the host under 7.
 */
package com.selrivio;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.selrivio.activity.PicSearchPerview;
import com.selrivio.view.YlActivity;

import java.io.File;

public class PhotoPicker {
	
	public static final int SAVE_TO_PUBLIC = 0;
	public static final int SAVE_TO_PRIVATE = 1;
	
	/**
	 * This constant is public but is not used inside this class.
	 */
	public static final int REQUEST_CODE_PREVIEW = 104;
	/**
	 * These internal request codes tell the camera result and the gallery result apart in
	 * onActivityResult.
	 */
	private static final int REQUEST_CODE_CAPTURE = 2;
	private static final int REQUEST_CODE_PICK = 3;
	private static final String MIME_TYPE_IMAGE = "image/*";
	public static final String EXTRA_FILE_PATH = "filePath";
	
	/**
	 * The host activity launches every intent and receives every result.
	 */
	private Activity activity;
	private float scale = 1f;
	private int border = 50;
	/**
	 * This holds the caller's code from the most recent capture or pick call, and the preview is
	 * started with it; a second call overwrites the first.
	 */
	private int resultRequestCode;
	/**
	 * Every capture writes to this same file, so a new photo replaces the previous one.
	 */
	private String cameraOutputPath = "";
	private int saveMode = SAVE_TO_PUBLIC;
	
	/**
	 * 构造函数
	 * @param activity 调用activity
	 */
	public PhotoPicker(Activity activity){
		this.activity = activity;
		cameraOutputPath = YlActivity.getCachePath(activity) + "/icon.jpg";
	}
	
	/***
	 * 设置参数
	 * @param saveMode 1表示保存到私有目录，0表示保存到public
	 * @param scale 长宽比例 如0.5
	 * @param border 边界的宽度
	 */
	public void setOptions(int saveMode, float scale, int border){
		// The values apply to previews started after this call. They are forwarded as the "scale"
		// and "border" extras, and isSaveToPrivate is added when the mode is SAVE_TO_PRIVATE.
		this.saveMode = saveMode;
		this.scale = scale;
		this.border = border;
	}
	
	/**
	 * 返回保存模式
	 */
	public int getSaveMode(){
		return this.saveMode;
	}
	
	/**
	 * 开启相机拍照制定图片
	 * @param resultRequestCode 请求码
	 */
	public void captureFromCamera(int resultRequestCode){
		this.resultRequestCode = resultRequestCode;
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// EXTRA_OUTPUT makes the camera write the photo to cameraOutputPath, so the result branch
		// reads that path and not the returned intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraOutputPath)));
		activity.startActivityForResult(intent, REQUEST_CODE_CAPTURE);
	}
	
	/**
	 * 从相册选取指定图片
	 * @param resultRequestCode 请求码
	 */
	public void pickFromGallery(int resultRequestCode){
		this.resultRequestCode = resultRequestCode;
		Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MIME_TYPE_IMAGE);
        activity.startActivityForResult(intent, REQUEST_CODE_PICK);
	}
	
	/**
	 * onActivityResult方法，将activityResult中此方法实现即可
	 * @param requestCode 请求码
	 * @param resultCode 请求返回码
	 * @param data 返回数据
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
			
		// 拍照返回，开启图片预览
		if (requestCode == REQUEST_CODE_CAPTURE && resultCode == Activity.RESULT_OK) {
			// The camera branch runs only on RESULT_OK, so a cancelled capture starts no preview.
			Intent intent = new Intent(activity, PicSearchPerview.class);
			intent.putExtra(EXTRA_FILE_PATH, cameraOutputPath);
			intent.putExtra("type", "photo");
			intent.putExtra("scale", scale);
			intent.putExtra("noIntent",true);
			intent.putExtra("border", border);
			// The flag is added only in private mode; in public mode the extra is not set at all.
			if(saveMode == SAVE_TO_PRIVATE)
				intent.putExtra("isSaveToPrivate", true);
			activity.startActivityForResult(intent, resultRequestCode);
		}
		// 选图返回，开启图片预览
		if (requestCode == REQUEST_CODE_PICK) {
			if (data != null) {
				Cursor actualimagecursor = null;
				try {
					// Only the DATA column is requested, which gives the file system path of the
					// chosen image.
					String[] proj = { MediaStore.Images.Media.DATA };
					actualimagecursor = activity.getContentResolver()
							.query(data.getData(), proj, null, null, null);
					int actual_image_column_index = actualimagecursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					// The path is read from the first row of the query result.
					actualimagecursor.moveToFirst();
					String fileName = actualimagecursor
							.getString(actual_image_column_index);
					Intent intent = new Intent(activity, PicSearchPerview.class);
					intent.putExtra(EXTRA_FILE_PATH, fileName);
					intent.putExtra("type", "photo");
					intent.putExtra("scale", scale);
					intent.putExtra("noIntent",true);
					intent.putExtra("border", border);
					if(saveMode == SAVE_TO_PRIVATE)
						intent.putExtra("isSaveToPrivate", true);
					activity.startActivityForResult(intent, resultRequestCode);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The cursor is closed in finally so it is released whether or not the preview
					// starts.
					if (actualimagecursor != null)
						actualimagecursor.close();
				}
			}
		}
	}
}
