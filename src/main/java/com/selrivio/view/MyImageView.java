package com.selrivio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that carries what its click handler needs: an object, an id, a list position and an
 * index.
 */
public class MyImageView extends ImageView {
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
