package com.selrivio.activity;

import android.content.Intent;
import android.widget.CompoundButton;

import com.welbelio.lu.activity.CreateGesturePasswordActivity;

/**
 * PwdManagerActivity's gesture switch: on opens gesture creation (request 411), off hides the row
 * and clears the stored gesture.
 */
class GestureSwitchListener implements CompoundButton.OnCheckedChangeListener {

	final PwdManagerActivity activity;

	GestureSwitchListener(PwdManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.setGestureViewsVisible(isChecked);
		if (isChecked) {
			activity.startActivityForResult(new Intent(activity, CreateGesturePasswordActivity.class), 411);
		}
	}
}
