/*
 * Settings screen for the login password and an optional gesture password. The switch mirrors
 * whether a gesture is stored. Turning it on opens gesture creation with request 411, turning it
 * off clears the gesture, and onActivityResult re-syncs the switch from the stored state after
 * creation. Tapping the gesture row asks for an unlock first (request 416) when a gesture exists,
 * and goes straight to creation otherwise.
 */
package com.welbelio.lu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welbelio.lu.LuApplication;
import com.welbelio.lu.view.MySwitch;
import com.welbelio.lu.view.YlActivity;
import com.selrivio.R;

public class PwdManagerActivity extends YlActivity implements View.OnClickListener {
	private boolean nightMode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		nightMode = ((LuApplication) getApplication()).getBooleanPref("FieldUser", "night_mode", false);
		if (nightMode) {
			setTheme(R.style.main_activity_night_mode);
		} else {
			setTheme(R.style.main_activity_white_mode);
		}
		setContentView(R.layout.activity_pwd_manager);
		setupViews();
	}

	public void setupViews() {
		findViewById(R.id.btn_return).setOnClickListener(this);
		findViewById(R.id.rela_set_reset_password).setOnClickListener(this);
		findViewById(R.id.rela_set_gesture).setOnClickListener(this);
		MySwitch ms = (MySwitch) this.findViewById(R.id.status_switch_push);
		boolean gestureSet = LuApplication.getInstance().getAppComponent().isGestureSet();
		ms.setChecked(gestureSet);
		// Row visibility follows the stored state at startup, and passing false also clears any
		// stored gesture.
		setGestureEnabled(gestureSet);
		ms.setOnCheckedChangeListener(new MySwitch.OnCheckedChangeListener() {
			public void onCheckedChanged(MySwitch ms, boolean isChecked) {
				setGestureEnabled(isChecked);
				if (isChecked) {
					Intent intent1 = new Intent(PwdManagerActivity.this, CreateGesturePasswordActivity.class);
					PwdManagerActivity.this.startActivityForResult(intent1, 411);
				} else {
					LuApplication.getInstance().getAppComponent().clearGesture();
				}
			}
		});
	}

	/**
	 * Shows or hides the gesture row and its image. The disabled branch also clears the stored
	 * gesture, so hiding the row discards it.
	 */
	public void setGestureEnabled(boolean enable) {
		if (enable) {
			findViewById(R.id.img_1).setVisibility(View.VISIBLE);
			findViewById(R.id.rela_set_gesture).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.img_1).setVisibility(View.GONE);
			findViewById(R.id.rela_set_gesture).setVisibility(View.GONE);
			LuApplication.getInstance().getAppComponent().clearGesture();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 411: create gesture, 416: unlock gesture
		if (requestCode == 411 && resultCode == 412) {
			// After creation, the switch is set from what was actually stored rather than assumed
			// to be on.
			boolean gestureSet = LuApplication.getInstance().getAppComponent().isGestureSet();
			((MySwitch) findViewById(R.id.status_switch_push)).setChecked(gestureSet);
		}
		// An unlock that returns 413 leads on to creating a new gesture.
		if (requestCode == 416 && resultCode == 413) {

			Intent intent1 = new Intent(this, CreateGesturePasswordActivity.class);
			this.startActivityForResult(intent1, 411);

		}
		// Result 415 passes 417 back to this screen's caller, shows the gesture-cleared toast and
		// closes.
		if (requestCode == 416 && resultCode == 415) {
			this.setResult(417);
			this.showToast(getString(R.string.text_gesture_clear));
			finish();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.rela_set_reset_password:
			startActivity(new Intent(this, ResetPassword.class));
			break;
		case R.id.rela_set_gesture:
			if (LuApplication.getInstance().getAppComponent().isGestureSet()) {
				Intent intent1 = new Intent(PwdManagerActivity.this, UnlockGesturePasswordActivity.class);
				this.startActivityForResult(intent1, 416);
			} else {
				Intent intent1 = new Intent(PwdManagerActivity.this, CreateGesturePasswordActivity.class);
				this.startActivityForResult(intent1, 411);
			}
			break;
		}
	}
}
