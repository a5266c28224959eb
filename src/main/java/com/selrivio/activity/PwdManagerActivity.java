/*
 * Settings screen that links to password reset and controls a gesture lock shown by a switch. The
 * switch starts from the data manager's isGesturePasswordSet, and setGestureViewsVisible(false)
 * also clears the stored gesture. Tapping the gesture row unlocks first (416) when a gesture
 * exists, otherwise creates one (411). The 416 result either moves on to creation or returns 417
 * to the caller and finishes.
 */
package com.selrivio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.view.MySwitch;
import com.selrivio.view.YlActivity;
import com.welbelio.lu.activity.CreateGesturePasswordActivity;

/**
 * 密码管理
 *
 */
public class PwdManagerActivity extends YlActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_manager);
        initViews();
    }

    public void initViews()
    {
        findViewById(R.id.btn_return).setOnClickListener(this);
        findViewById(R.id.rela_set_reset_password).setOnClickListener(this);
        findViewById(R.id.rela_set_gesture).setOnClickListener(this);

        MySwitch statusSwitch = (MySwitch) findViewById(R.id.status_switch_push);

        boolean isChecked = LuApplication.getInstance().getDataManager().isGesturePasswordSet();

        statusSwitch.setChecked(isChecked);
        // When no gesture is set, this also calls clearGesturePassword at startup.
        setGestureViewsVisible(isChecked);
        statusSwitch.setOnCheckedChangeListener(new GestureSwitchListener(this));
    }

    /**
     * Passing false also deletes the stored gesture, not just hides the row.
     */
    public void setGestureViewsVisible(boolean visiblitity)
    {
        if (visiblitity) {
            findViewById(R.id.img_1).setVisibility(View.VISIBLE);
            findViewById(R.id.rela_set_gesture).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.img_1).setVisibility(View.GONE);
            findViewById(R.id.rela_set_gesture).setVisibility(View.GONE);
            LuApplication.getInstance().getDataManager().clearGesturePassword();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After creation, the switch is re-read so it shows whether a gesture was actually saved.
        if (requestCode == 411 && resultCode == 412) {
            MySwitch statusSwitch = (MySwitch) findViewById(R.id.status_switch_push);
            boolean isChecked = LuApplication.getInstance().getDataManager().isGesturePasswordSet();
            statusSwitch.setChecked(isChecked);
        }

        // After a successful unlock (413), the user goes on to set a new gesture.
        if (requestCode == 416 && resultCode == 413) {
            Intent intent = new Intent(this, CreateGesturePasswordActivity.class);
            startActivityForResult(intent, 411);
        }

        // 415 clears the gesture; 417 is passed up to the caller before closing.
        if (requestCode == 416 && resultCode == 415) {
            setResult(417);
            showToast(getString(R.string.text_gesture_clear));
            finish();
        }
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.rela_set_reset_password:
			Intent intent = new Intent(this, ResetPassword.class);
			startActivity(intent);
			break;
		case R.id.rela_set_gesture:
			if (LuApplication.getInstance().getDataManager().isGesturePasswordSet()) {
				Intent intent2 = new Intent(this, UnlockGesturePasswordActivity.class);
				startActivityForResult(intent2, 416);
			} else {
				Intent intent2 = new Intent(this, CreateGesturePasswordActivity.class);
				startActivityForResult(intent2, 411);
			}
			break;
		}
	}
}
