/*
 * Adds one public field to an image view; the photo grid compares that field's absolute path to
 * find and remove an unticked photo's thumbnail.
 */
package com.selrivio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selrivio.h.picker.model.PhotoInfo;

/**
 * Selected-photo thumbnail that carries the photo it shows.
 */
public class ImgPhotoInfo extends ImageView {
	public PhotoInfo photoInfo;

	public ImgPhotoInfo(Context context) {
		super(context);
	}

	public ImgPhotoInfo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
