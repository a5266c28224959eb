package com.selrivio.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.selrivio.R;

/**
 * Saves BlockActivity's photo with its blocks drawn over it (the image's area of the root layout)
 * and returns the edited photo to the caller with result code 402.
 */
class BlockSaveTask implements Runnable {

	final BlockActivity activity;

	BlockSaveTask(BlockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		View root = activity.findViewById(R.id.rootView);
		View image = activity.rootImage;
		Bitmap bitmap = Bitmap.createBitmap(Math.max(image.getWidth(), 1), Math.max(image.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.translate(-image.getLeft(), -image.getTop());
		root.draw(canvas);
		activity.saveBitmap(bitmap);
		activity.runOnUiThread(() -> {
			activity.removeProgressDialog();
			Intent intent = new Intent();
			intent.putExtra("photoInfo", activity.photoInfo);
			activity.setResult(402, intent);
			activity.finish();
		});
	}
}
