/*
 * An ImageView whose picture follows its selected state. When selected it shows the full star;
 * when not selected it shows an empty star chosen by whether the application reports night mode.
 * Night mode is read on each call, so a mode change only appears after the next setSelected.
 */
package com.selrivio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selrivio.LuApplication;
import com.selrivio.R;

public class StarImgView extends ImageView {

	public StarImgView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public StarImgView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StarImgView(Context context) {
		super(context);
	}

	@Override
	public void setSelected(boolean selected) {

		super.setSelected(selected);
		boolean mode = LuApplication.isNightMode();
		if (selected) {
			this.setImageResource(R.drawable.star_big_full_out);
		} else {
			this.setImageResource(mode ? R.drawable.star_big_empty_night
					: R.drawable.star_big_empty_day);
		}
	}

}
