/*
 * Lets the user place BlockView overlays on a photo and save the result. loadPhoto decodes the
 * photo from the "photoInfo" extra to fit the screen. The add button stacks a new block over it
 * and takes the older blocks out of edit mode. The OK button locks every block and starts
 * BlockSaveTask on a new thread. saveBitmap writes a bitmap into the cache path and points
 * photoInfo at that file, keeping the old path in label. Each BlockView receives this activity as
 * its BlockOnCanEdit, whose allCannotEdit turns editing off for all blocks.
 */
package com.selrivio.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selrivio.R;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.h.picker.model.PhotoInfo;
import com.selrivio.net.BitmapUtils;
import com.selrivio.net.BitmapUtils;
import com.selrivio.view.BlockOnCanEdit;
import com.selrivio.view.BlockView;
import com.selrivio.view.YlActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class BlockActivity extends YlActivity implements View.OnClickListener,
		BlockOnCanEdit {

	private RelativeLayout rootLayout;
	ImageView rootImage;
	PhotoInfo photoInfo;
	ArrayList<BlockView> blockViews = new ArrayList<BlockView>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_block);
		findViewById(R.id.btn_add).setOnClickListener(this);
		confirmButton = (Button) findViewById(R.id.btn_ok);
		confirmButton.setOnClickListener(this);
		findViewById(R.id.rootImg).setOnTouchListener(touchListener);
		findViewById(R.id.btn_cancle).setOnClickListener(this);
		findViewById(R.id.btn_ok).setOnClickListener(this);
		rootImage = (ImageView) this.findViewById(R.id.rootImg);
		loadPhoto();
	}

	public void loadPhoto() {
		photoInfo = (PhotoInfo) getIntent().getExtras().get("photoInfo");
		// width holds the vertical space left, which is the screen height minus the bar and both
		// block margins; height holds the screen width.
		int width = FieldSizeConfig.getInstance().height
				- FieldSizeConfig.getInstance().barHeight
				- this.getResources().getDimensionPixelSize(
						R.dimen.block_margin_top)
				- this.getResources().getDimensionPixelSize(
						R.dimen.block_margin_bootom);
		int height = FieldSizeConfig.getInstance().width;

		Bitmap bitmap = null;

		boolean getWidth = false;
		BitmapFactory.Options info = BitmapUtils
				.getBitmapOptions(photoInfo.pathAbsolute);
		// True when the photo is relatively wider than that space. With a screen width of 720 and
		// 1000 pixels left, 0.72 < 1600/1200 ≈ 1.33, so a 1600×1200 photo takes the first branch,
		// passing the screen width as the first size and 1 as the second. A taller photo passes 1
		// and the vertical space instead.
		if (((float) height / width) < ((float) info.outWidth / info.outHeight)) {
			getWidth = true;
		} else {
			getWidth = false;
		}
		if (getWidth) {
			bitmap = BitmapUtils.decodeFile(photoInfo.pathAbsolute,
					height, 1);
			bitmap = BitmapUtils.scale(bitmap, height, 1);
		} else {
			bitmap = BitmapUtils.decodeFile(photoInfo.pathAbsolute,
					1, width);
			bitmap = BitmapUtils.scale(bitmap, 1, width);
		}
		// A photo that cannot be decoded closes the activity.
		if (bitmap == null) {
			this.finish();
		} else {
			ImageView img = (ImageView) this.findViewById(R.id.rootImg);
			img.setImageBitmap(bitmap);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancle:
			finish();
			break;

		case R.id.btn_ok:
			// submitting stops a second tap from starting another save.
			if (!submitting) {
				submitting = true;
				showProgressDialog();
				// Every block leaves edit mode and drops its edit view before the save task
				// starts.
				for (int i = 0; i < blockViews.size(); i++) {
					BlockView blockView = blockViews.get(i);
					blockView.setEdit(false);
					blockView.removeEditView();
				}
				new Thread(new BlockSaveTask(this)).start();
			}
			break;
		case R.id.btn_add:
			rootLayout = (RelativeLayout) findViewById(R.id.rootView);
			BlockView blockView = new BlockView(this, rootLayout, rootImage, this);
			RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			rootLayout.addView(blockView.getView(), ll);
			blockView.startAnim();
			// This runs before the new block is added to the list, so it switches off only the
			// older blocks.
			for (int i = 0; i < blockViews.size(); i++) {
				blockViews.get(i).setEdit(false);
			}
			rootLayout.invalidate();
			blockViews.add(blockView);
			break;
		}
	}

	private boolean submitting = false;

	private Button confirmButton;

	/**
	 * Field initialisers run at construction, so this listener already exists when onCreate
	 * attaches it.
	 */
	private View.OnTouchListener touchListener = new BlockTouchListener(this);

	public void saveBitmap(Bitmap bitmap) {
		try {
			String dest_path = getCachePath(this);
			// The file name is the text after the last "/", e.g. ".../DCIM/a.jpg" gives "a.jpg",
			// and the file is placed under the cache path.
			String fileNameString = photoInfo.pathAbsolute.substring(photoInfo.pathAbsolute.lastIndexOf("/")+1);
			File file = new File(dest_path + fileNameString);
			if (!file.exists()) {
				file.createNewFile();
			}
			FileOutputStream fos = new FileOutputStream(file); //写入到磁盘
			try {
				// PNG is lossless, so the quality value 70 has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 70, fos);
				fos.flush();
			} finally {
				fos.close();
			}
			// After a successful write, label keeps the original path and pathAbsolute points to
			// the new file. An exception before this line leaves photoInfo unchanged.
			photoInfo.label = photoInfo.pathAbsolute;
			photoInfo.pathAbsolute = file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void allCannotEdit() {
		for (int i = 0; i < blockViews.size(); i++) {
			BlockView blockView = blockViews.get(i);
			blockView.setEdit(false);
		}
	}
}
