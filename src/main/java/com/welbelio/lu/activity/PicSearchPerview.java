/*
 * Lets the user rotate and crop an image file passed in the intent, then saves the cropped result
 * as a JPEG and returns its path. onCreate decodes the file to the screen width minus a border on
 * each side, and gives ClipImageView and the ClipView overlay the same scale and border. The
 * rotate buttons keep a running angle that the next-step button passes to the clip. The saved path
 * and the incoming "type" go back as result 104, either to the caller or by starting SearchResult.
 */
package com.welbelio.lu.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.base.BitmapUtils;
import com.welbelio.lu.LuApplication;
import com.welbelio.lu.common.ScreenInfo;
import com.welbelio.lu.view.ClipImageView;
import com.welbelio.lu.view.ClipView;
import com.welbelio.lu.view.YlActivity;
import com.selrivio.R;

import java.io.File;
import java.io.FileOutputStream;

public class PicSearchPerview extends YlActivity implements View.OnClickListener {

	private ClipImageView clipImage;
	private String filePath = null, type = null;
	private float rotation;
	private boolean nightMode, noIntent = false, saveToPrivate = false;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		nightMode = ((LuApplication) getApplication()).getBooleanPref("FieldUser", "night_mode", false);
		if (nightMode) {
			setTheme(R.style.main_activity_night_mode);
		} else {
			setTheme(R.style.main_activity_white_mode);
		}
		setContentView(R.layout.activity_pic_search_preview);
		clipImage = (ClipImageView) findViewById(R.id.src_pic);
		type = getIntent().getStringExtra("type");
		filePath = getIntent().getStringExtra("filePath");
		float scale = getIntent().getFloatExtra("scale", 1f);
		int border = getIntent().getIntExtra("border", 50);
		noIntent = getIntent().getBooleanExtra("noIntent", false);
		saveToPrivate = getIntent().getBooleanExtra("isSaveToPrivate", false);
		Bitmap bitmap = null;
		try {
			// Example: a 720-pixel-wide screen with the default border of 50 requests 620 wide,
			// and with scale 1.5 it requests 930 tall. If decoding throws, bitmap stays null and a
			// null image is set.
			int screenWidth = ScreenInfo.getInstance().width - border * 2;
			bitmap = BitmapUtils.decodeSampled(filePath, screenWidth, (int) (screenWidth * scale), Bitmap.Config.RGB_565);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		clipImage.setImageBitmap(bitmap);
		clipImage.setScale(scale, border);
		findViewById(R.id.btn_return).setOnClickListener(this);
		findViewById(R.id.btn_next_step).setOnClickListener(this);
		findViewById(R.id.btn_toRight).setOnClickListener(this);
		findViewById(R.id.btn_toLeft).setOnClickListener(this);
		((ClipView) findViewById(R.id.clipview)).setScale(scale, border);

	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_next_step:
			Bitmap result = clipImage.clip_toturn(rotation);
			FileOutputStream FileOutputStream = null;
			try {
				// Either the user's private avatar file or a new file in the cache
				if (saveToPrivate) {
					FileOutputStream = openFileOutput(LuApplication.currentUser.id + ".jpg", 0);
				} else {
					// The cache branch overwrites filePath so that returnToSearch reports the new
					// file. In the private branch, filePath keeps the original input path.
					filePath = getCachePath(this) + System.currentTimeMillis();
					File file = new File(filePath);
					if (!file.exists()) {
						file.createNewFile();
					}
					FileOutputStream = new FileOutputStream(filePath);
				}
				result.compress(Bitmap.CompressFormat.JPEG, 70, FileOutputStream);
				FileOutputStream.flush();
				FileOutputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure while writing breaks out before returnToSearch, so the screen stays
				// open.
				break;
			} finally {
				if (FileOutputStream != null) {
					try {
						FileOutputStream.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			returnToSearch();

			break;
		case R.id.btn_toRight:
			// View.setRotation exists only from API 11. Each press adds 90 degrees and 360 wraps
			// to 0, so the angle cycles through 0, 90, 180 and 270.
			if (Build.VERSION.SDK_INT >= 11) {
				rotation += 90;
				if (rotation == 360) {
					rotation = 0;
				}
				try {
					clipImage.setRotation(rotation);
				} catch (NoSuchMethodError e) {
					e.printStackTrace();

				}
			}
			break;
		case R.id.btn_toLeft:
			if (Build.VERSION.SDK_INT >= 11) {
				rotation -= 90;
				// This mirrors the right turn: the angle goes -90, -180, -270, and -360 wraps back
				// to 0.
				if (rotation == -360) {
					rotation = 0;
				}
				try {
					clipImage.setRotation(rotation);
				} catch (NoSuchMethodError e) {
					e.printStackTrace();
				}
			}
			break;
		}
	}

	public void returnToSearch() {
		Intent intent = new Intent(this, SearchResult.class);
		intent.putExtra("filePath", filePath);
		intent.putExtra("type", type);
		// Result code 104 is set in both branches. With noIntent the caller receives it; otherwise
		// SearchResult is started with the same extras.
		setResult(104, intent);
		if (noIntent) {
			finish();
		} else {
			this.startActivity(intent);
			PicSearchPerview.this.finish();
		}

	}

}
