/*
 * Shows a photo passed in the intent, scaled to fit the space below the status bar and margins,
 * and lets the user add block views over it. Adding a block makes every earlier block
 * non-editable. OK removes the edit views from all blocks and starts SaveBitmapTask on a new
 * thread, with saving keeping a second tap from starting another. saveBitmap writes a bitmap as
 * PNG into the cache folder under the photo's file name, then points photoInfo.path at that copy
 * and keeps the old path in originalPath.
 */
package com.welbelio.lu.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.common.ImageDecoder;
import com.common.ImageUtils;
import com.welbelio.lu.LuApplication;
import com.welbelio.lu.config.ScreenInfo;
import com.welbelio.lu.view.BlockOnCanEdit;
import com.welbelio.lu.view.BlockView;
import com.welbelio.lu.view.YlActivity;
import com.selrivio.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * 图片区块编辑页面
 */
public class BlockActivity extends YlActivity implements View.OnClickListener,
		BlockOnCanEdit {
	// 根布局
	private RelativeLayout rootView;
	private Button okButton;
	// 根布局图像
	ImageView rootImage;
	// 图像信息
	com.welbelio.lu.image.picker.model.PhotoInfo photoInfo;
	// block布局
	ArrayList<BlockView> blockViews = new ArrayList<BlockView>();
	// touch监听
	private View.OnTouchListener touchListener = new BlockTouchListener(this);

	private boolean saving = false;

	private boolean nightMode = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		nightMode = ((LuApplication) getApplication()).getBooleanPref(
				"FieldUser", "night_mode", false);
		if (nightMode) {
			setTheme(R.style.main_activity_night_mode);
		} else {
			setTheme(R.style.main_activity_white_mode);
		}
		setContentView(R.layout.activity_block);
		findViewById(R.id.btn_add).setOnClickListener(this);
		okButton = (Button) findViewById(R.id.btn_ok);
		okButton.setOnClickListener(this);
		findViewById(R.id.rootImg).setOnTouchListener(touchListener);
		findViewById(R.id.btn_cancle).setOnClickListener(this);
		findViewById(R.id.btn_ok).setOnClickListener(this);
		rootImage = (ImageView) findViewById(R.id.rootImg);
		loadImage();
	}

	public void loadImage() {
		photoInfo = (com.welbelio.lu.image.picker.model.PhotoInfo) getIntent().getExtras()
				.get("photoInfo");

		int dw = ScreenInfo.getInstance().screenWidth;
		// The available height is the screen minus the status bar and the top and bottom block
		// margins.
		int dh = ScreenInfo.getInstance().screenHeight
				- ScreenInfo.getInstance().statusBarHeight
				- getResources()
						.getDimensionPixelSize(R.dimen.block_margin_top)
				- getResources().getDimensionPixelSize(
						R.dimen.block_margin_bootom);
		BitmapFactory.Options options = ImageUtils.decodeBounds(photoInfo.path);
		int width = options.outWidth;
		int height = options.outHeight;
		float tag1 = (float) dw / dh;
		float tag2 = (float) width / height;
		// Aspect ratios decide the limiting side, and the other side is replaced by 1 before
		// decoding. For example, a 1080x1600 area (0.675) and a 4000x3000 photo (1.33) take the
		// width branch, so dh becomes 1.
		if (tag1 < tag2) { // 以宽度为基准
			dh = 1;
		} else { // 以高度为基准
			dw = 1;
		}
		Bitmap source = ImageDecoder.decodeFile(photoInfo.path, dw,
				dh);
		Bitmap target = ImageUtils.scaleBitmap(source, dw, dh);
		// If decoding or scaling yields no bitmap, the page closes.
		if (target == null) {
			finish();
		} else {
			ImageView imageView = (ImageView) findViewById(R.id.rootImg);
			imageView.setImageBitmap(target);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add:
			rootView = (RelativeLayout) findViewById(R.id.rootView);
			BlockView blockView = new BlockView(BlockActivity.this, rootView,
					rootImage, this);
			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			rootView.addView(blockView.getView(), p);
			// view动画
			blockView.startAnim();
			// 全部不可编辑
			for (int i = 0; i < blockViews.size(); i++) {
				blockViews.get(i).setEdit(false);
			}
			rootView.invalidate();
			// The new block is added to the list after the loop, so the loop does not touch it.
			blockViews.add(blockView);
			break;

		case R.id.btn_cancle:
			finish();
			break;

		case R.id.btn_ok:
			// saving keeps a second tap on OK from starting another save thread.
			if (!saving) {
				saving = true;
				showProgressDialog();
				//移除BlockView的EditView
				for (int i = 0; i < blockViews.size(); i++) {
					BlockView blockView2 = blockViews.get(i);
					blockView2.setEdit(false);
					blockView2.removeEditView();
				}
				new Thread(new SaveBitmapTask(this)).start();
			}

			break;

		default:
			break;
		}
	}

	public void saveBitmap(Bitmap bitmap) {
		// 将bitmap保存到缓存目录
		try {
			String folderPath = getCachePath(BlockActivity.this);
			// 取原图文件名
			String source = photoInfo.path.substring(photoInfo.path.lastIndexOf("/")+1);
			File storeFile = new File(folderPath + source);
			if (!storeFile.exists()) {
				storeFile.createNewFile();
			}
			FileOutputStream fOut = new FileOutputStream(storeFile);
			try {
				// PNG is lossless, so the quality value 70 has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 70, fOut);
				fOut.flush();
			} finally {
				fOut.close();
			}
			// 更新photoInfo的图片路径
			photoInfo.originalPath = photoInfo.path;
			photoInfo.path = storeFile.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 全部不可编辑
	 */
	@Override
	public void allCannotEdit() {
		// BlockOnCanEdit callback that clears edit mode on every block in blockViews.
		for (int i = 0; i < blockViews.size(); i++) {
			blockViews.get(i).setEdit(false);
		}
	}
}
