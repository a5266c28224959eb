/*
 * Passes each new checked state of the switch straight to
 * PwdManagerActivity.setGestureViewsVisible, so checked shows the gesture views and unchecked
 * hides them.
 */
package com.selrivio.activity;

import android.widget.CompoundButton;

class PwdManagerCheckListener implements CompoundButton.OnCheckedChangeListener {

  final PwdManagerActivity activity;

  PwdManagerCheckListener(PwdManagerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    activity.setGestureViewsVisible(isChecked);
  }
}
