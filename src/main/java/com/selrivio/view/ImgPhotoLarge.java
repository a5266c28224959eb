package com.selrivio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selrivio.h.picker.model.PhotoInfo;

/**
 * Attached-photo slot: the photo it shows, the slot layout around it and its cancel and block
 * buttons.
 */
public class ImgPhotoLarge extends ImageView {
	public PhotoInfo p;
	public RelativeLayout rv;
	public MyButton btnCancle;
	public Button btnBlock;

	public ImgPhotoLarge(Context context) {
		super(context);
	}

	public ImgPhotoLarge(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
