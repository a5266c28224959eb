package com.selrivio.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * ImageView that carries what its click handler needs: an object, an id, a list position and an
 * index.
 */
public class MyImageView extends SimpleDraweeView {
	public Object param1;
	public int id;
	public int position;
	public int index;

	public MyImageView(Context context) {
		super(context);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
