package com.selrivio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button that carries what its click handler needs: an object, a list position and a type.
 */
public class MyButton extends Button {
	public Object param1;
	public int position;
	public String type;

	public MyButton(Context context) {
		super(context);
	}

	public MyButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
