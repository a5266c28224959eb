/*
 * Makes one ImageButton a two-state toggle that shows imgs[1] while on and imgs[0] while off, then
 * calls selected() or notSelected() after each flip. The starting state comes from modeNight; when
 * it is false, the button keeps its current image until the first click.
 */
package com.selrivio.view;

import android.view.View;
import android.widget.ImageButton;

public abstract class SelectedImageButton implements View.OnClickListener {
	private boolean flag = false;
	private ImageButton btn;
	private int[] imgs;

	public SelectedImageButton(ImageButton btn, int[] imgs, boolean modeNight) {
		this.btn = btn;
		this.imgs = imgs;
		btn.setOnClickListener(this);
		flag = modeNight;
		if (modeNight) {
			btn.setImageResource(imgs[1]);
		}
	}

	@Override
	public void onClick(View v) {
		if (flag) {
			btn.setImageResource(imgs[0]);
			flag = false;
			notSelected();
		} else {
			btn.setImageResource(imgs[1]);
			flag = true;
			selected();
		}

	}

	public abstract void selected();

	public abstract void notSelected();
}
