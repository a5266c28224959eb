package com.selrivio.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the photo itself takes every block out of edit mode.
 */
class BlockTouchListener implements View.OnTouchListener {

	final BlockActivity activity;

	BlockTouchListener(BlockActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.allCannotEdit();
		}
		return true;
	}
}
