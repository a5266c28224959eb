/*
 * Camera screen that closes on back or on the return button. An orientation listener is created in
 * onCreate and enabled in onResume, which also sets the layout again and rebinds the return
 * button; onPause disables it. onStart schedules a StartCameraRunnable after a short delay.
 */
package com.welbelio.lu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;

import com.welbelio.lu.LuApplication;
import com.welbelio.lu.view.CameraView;
import com.selrivio.R;

public class ShowCanmera extends Activity implements View.OnClickListener {

	private Handler handler = new Handler();

	private boolean startedOnce = false;
	public OrientationEventListener orientationListener;
	public int orientation;
	CameraView cameraView;
	View.OnClickListener clickListener = new CameraClickListener(this);

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a held back key finishes, with a custom transition; returning
		// false leaves the key unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.finish();
			overridePendingTransition(R.anim.fade_notime, R.anim.hold_notime);
		}
		return false;
	}

	private boolean nightMode;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		nightMode = ((LuApplication) this.getApplication()).getBooleanPref("FieldUser", "night_mode", false);
		if (nightMode) {
			setTheme(R.style.main_activity_night_mode);
		} else {
			setTheme(R.style.main_activity_white_mode);
		}
		this.setContentView(R.layout.activity_show_canmera);

		// 注册返回事件
		findViewById(R.id.btn_return).setOnClickListener(this);
		orientationListener = new CameraOrientationListener(this, this);
	}

	public void onResume() {
		super.onResume();
		// Setting the layout again replaces the views made in onCreate, so the return button
		// listener has to be bound anew.
		this.setContentView(R.layout.activity_show_canmera);
		findViewById(R.id.btn_return).setOnClickListener(this);
		if (orientationListener == null) {
			orientationListener = new CameraOrientationRetryListener(this, this);
		}
		orientationListener.enable();
	}

	public void onPause() {
		super.onPause();
		orientationListener.disable();
	}

	public void onStart() {
		super.onStart();
		// The delay is 100 ms if the static hasNewFavorite flag is already set and 200 ms if not;
		// setting the flag afterwards makes every later start in the process use 100 ms.
		handler.postDelayed(new StartCameraRunnable(this), LuApplication.hasNewFavorite ? 100 : 200);
		LuApplication.hasNewFavorite = true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			this.finish();
			break;
		}
	}
}
