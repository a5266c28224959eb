package com.welbelio.lu.activity;

import android.view.View;

import com.selrivio.LuApplication;

/**
 * VideoInfo's comment box: the keyboard comes up while the box has focus and goes away when it
 * loses it.
 */
class VideoCommentFocusListener implements View.OnFocusChangeListener {

	final VideoInfo activity;

	VideoCommentFocusListener(VideoInfo activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			LuApplication.showKeyboard(activity);
		} else {
			LuApplication.hideKeyboard(activity);
		}
	}
}
