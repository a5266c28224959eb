package com.selrivio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Check-mark ImageView that carries the list position it belongs to.
 */
public class MyImgViewHook extends ImageView {
	public int position;

	public MyImgViewHook(Context context) {
		super(context);
	}

	public MyImgViewHook(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
