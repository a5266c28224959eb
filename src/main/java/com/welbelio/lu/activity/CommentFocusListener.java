package com.welbelio.lu.activity;

import android.view.View;

import com.selrivio.LuApplication;

/**
 * WorkMainPage's comment box: the keyboard comes up while the box has focus and goes away when it
 * loses it.
 */
class CommentFocusListener implements View.OnFocusChangeListener {

	final WorkMainPage activity;

	CommentFocusListener(WorkMainPage activity) {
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
