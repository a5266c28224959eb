/*
 * Second step of group creation: lets the user set a group image from the camera or the gallery,
 * crops it to a 300 by 300 square, saves it as JPEG and uploads it. Tapping the image opens a
 * bottom dialog whose buttons start capture or pick; both results pass through onActivityResult
 * into cropImage, and the crop result is written to header.jpg in the cache directory before
 * uploadHeader posts it. The edit and next buttons pass id, title, intro and the optional star on
 * to GroupCreateNew3. The activity registers itself in LuApplication.groupCreateNew2 and clears
 * that in onDestroy.
 */
package com.welbelio.lu.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.image.cache.ImageDownloader;
import com.selrivio.LuApplication;
import com.selrivio.config2.ApiConfig;
import com.selrivio.model.star.Star;
import com.selrivio.view.YlActivity;
import com.selrivio.R;

import java.io.File;
import java.io.FileOutputStream;

public class GroupCreateNew2 extends YlActivity implements View.OnClickListener {
	// Activity设置
	private boolean nightMode;
	private Star star;
	Bitmap bitmap;
	private static String TAG = "GroupViewPager";
	private String captureFileName;
	ImageDownloader headerLoader;
	int headerSize;
	ImageView headerImage;
	private Drawable defaultDrawable;
	private Dialog bottomDialog;
	private HttpClient2 requestClient = null;
	ImageView previewImage = null;
	private String imagePath = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		nightMode = ((LuApplication) getApplication()).getBoolean(
				"FieldUser", "night_mode", false);
		if (nightMode) {
			setTheme(R.style.main_activity_night_mode);
		} else {
			setTheme(R.style.main_activity_white_mode);
		}
		setContentView(R.layout.activity_group_create_2);
		initViews();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_header:
			// Before each show the dialog window is pinned bottom-left and stretched to the full
			// display width.
			Window window = bottomDialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
			lp.width = getWindowManager().getDefaultDisplay().getWidth();
			window.setAttributes(lp);
			bottomDialog.show();
			break;
		case R.id.btn_edit :
			// btn_edit and btn_next open the same screen with the same values.
			Intent camera = new Intent(GroupCreateNew2.this,GroupCreateNew3.class);
			Bundle data = new Bundle();
			data.putString("id", groupId);
			data.putString("title", title);
			data.putString("intro", intro);
			if (star != null) {
				data.putSerializable("star", star);
			}
			camera.putExtras(data);
			startActivity(camera);
			break;
		case R.id.btn_cancle:
			bottomDialog.cancel();
			break;
		case R.id.btn_capture:
			bottomDialog.cancel();
			captureFileName = "icon.jpg";
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getCachePath(GroupCreateNew2.this), captureFileName))); // 保存到缓存目录下的icon.jpg
			startActivityForResult(intent, REQUEST_CAPTURE);					
			break;
		case R.id.btn_pick:
			bottomDialog.cancel();
            Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
            // IMAGE_TYPE restricts the picker to images of any format.
            pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_TYPE);
            startActivityForResult(pickIntent, REQUEST_PICK);
			break;
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_next:
			Intent intent1 = new Intent(GroupCreateNew2.this,GroupCreateNew3.class);
			Bundle data1 = new Bundle();
			if (star != null) {
				data1.putSerializable("star", star);
			}
			data1.putString("id", groupId);
			data1.putString("title", title);
			data1.putString("intro", intro);
			intent1.putExtras(data1);
			startActivity(intent1);
			break;
		default:break;
		}
	}
	String groupId = "";
	String pendingId = "";
	private String title = "";
	 private String intro = "";
	public void initViews(){
		LuApplication.groupCreateNew2 = this;
		
		try {
			star = (Star) this.getIntent().getExtras().getSerializable("star");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Bundle bundle = getIntent().getExtras();
		 title = bundle.getString("title");
		 intro = bundle.getString("intro");

			findViewById(R.id.btn_return).setOnClickListener(this);
			findViewById(R.id.btn_edit).setOnClickListener(this);
			findViewById(R.id.btn_next).setOnClickListener(this);
		headerImage = (ImageView) findViewById(R.id.img_header);
		headerImage.setOnClickListener(this);
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.alert_dialog_bottom_no_blank,
				null);
		bottomDialog = new Dialog(this, R.style.dialog);
		bottomDialog.setContentView(view);
		view.findViewById(R.id.btn_capture).setOnClickListener(this);
		view.findViewById(R.id.btn_pick).setOnClickListener(this);
		view.findViewById(R.id.btn_cancle).setOnClickListener(this);
		requestClient = HttpClient2.getInstance(GroupCreateNew2.this);
		
		headerSize = getResources().getDimensionPixelOffset(R.dimen.img_group_header_normal);
		headerLoader = new ImageDownloader(this);
		headerLoader.setRequestTimeout(headerSize);
		headerLoader.setAnimationDuration(headerSize);
		headerLoader.setLoadType(0);
		headerLoader.setLoadingResId(R.drawable.icon_menu_account_n);
		headerLoader.setErrorResId(R.drawable.icon_menu_account_n);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 0, which is Android's RESULT_CANCELED, ends handling before any crop or
        // upload.
        if (resultCode == REQUEST_NONE)
            return;
 
        // 拍照
        if (requestCode == REQUEST_CAPTURE) {
			// Builds a file Uri from the cache path and captureFileName and hands it to the
			// cropper.
			Uri uri = Uri.fromFile(new File(getCachePath(GroupCreateNew2.this) + captureFileName));
			cropImage(uri);
        }
		// Pick and crop results need the returned Intent; when it is null they are skipped, and so
		// is the super call.
		if (data != null) {
	        // 读取相册缩放图片
	        if (requestCode == REQUEST_PICK) {
				cropImage(data.getData());
	        }
 
	        // 处理结果
	        if (requestCode == REQUEST_CROP) {
	        	Bundle extras = data.getExtras();
	            if (extras != null) {
	            	// Because cropImage asks for return-data, the cropped bitmap comes back in the
	            	// "data" extra rather than as a file.
	            	Bitmap photo = extras.getParcelable("data");
					try {
						File headerFile = new File(getCacheDir(), "header.jpg");
						if(!headerFile.exists())
							headerFile.createNewFile();
						// The stream truncates header.jpg, so each crop replaces the previous
						// image before upload; an exception here is only printed and the dialog
						// still closes.
						FileOutputStream fos = new FileOutputStream(headerFile);
						photo.compress(Bitmap.CompressFormat.JPEG, 75, fos);
						fos.close();
						uploadHeader(headerFile);
					} catch (Exception e) {
						e.printStackTrace();
					}
	            	bottomDialog.cancel();
	            }
	        }
	        super.onActivityResult(requestCode, resultCode, data);
		}
    }
 
    /** 缩放图片 */
    public void cropImage(Uri uri) {
        // Sends the image to the crop action with a 1:1 aspect ratio and a 300 by 300 output,
        // asking for the bitmap in the result, which returns under REQUEST_CROP.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, IMAGE_TYPE);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CROP);
    }
	public void uploadHeader(File data){
		RequestParams params = new RequestParams();
		// The file name, header.jpg, is used as the field name of the image/jpeg part.
		params.put(data.getName(), data, "image/jpeg");
		String url = ApiConfig.UPLOAD_BASE_URL + "/storage/upload";
		requestClient.post(url,params,new UploadHeaderHandler(this));
	}
	/**
	 * The last three values are request codes for the three activity results, while REQUEST_NONE
	 * is compared against the result code.
	 */
	public static final int REQUEST_NONE = 0;
    public static final int REQUEST_CAPTURE = 1;// 采用相机
    public static final int REQUEST_PICK = 2;// 开启相册
    public static final int REQUEST_CROP = 3;// 缩放图片
    /** 相片的类型 */
    public static final String IMAGE_TYPE = "image/*";

	@Override
	protected void onDestroy() {
		if (LuApplication.groupCreateNew2 == this) {
			LuApplication.groupCreateNew2 = null;
		}
		super.onDestroy();
	}
}
