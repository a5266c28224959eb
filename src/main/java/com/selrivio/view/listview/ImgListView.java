/*
 * Each constructor creates a centre-cropped cover ImageView right after the superclass is built
 * and hands it to addHeaderView. It keeps a reference so that setNewImage can later swap the
 * cover's bitmap.
 */
package com.selrivio.view.listview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selrivio.zero.pullview.PullListView;

/**
 * PullListView whose first header is a cover image that setNewImage replaces.
 */
public class ImgListView extends PullListView {
	private ImageView coverImage;

	public ImgListView(Context context) {
		super(context);
		addCover(context);
	}

	public ImgListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addCover(context);
	}

	private void addCover(Context context) {
		coverImage = new ImageView(context);
		coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addHeaderView(coverImage, null, false);
	}

	public void setNewImage(Bitmap bitmap) {
		coverImage.setImageBitmap(bitmap);
	}
}
