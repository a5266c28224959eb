package com.selrivio.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Post image that carries its row position and its index among the row's images.
 */
public class MySimpleDraweeView extends SimpleDraweeView {
	public int position;
	public int index;

	public MySimpleDraweeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
