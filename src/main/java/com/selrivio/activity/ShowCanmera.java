/*
 * Hosts a camera preview screen that tracks the device orientation. An orientation listener is
 * created in onCreate, created again in onResume if it is missing, enabled on resume and disabled
 * on pause. onStart resets the layout and posts a delayed camera start: 200 ms while the shared
 * LuApplication.markFlag is false and 100 ms once it is true. It sets the flag to true after
 * posting, so later starts use the shorter delay unless other code clears the flag.
 */
package com.selrivio.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;

import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.view.CameraView;
import com.selrivio.view.YlActivity;

/**
 * 相机获取相片
 * */
public class ShowCanmera extends YlActivity implements View.OnClickListener {

	CameraView cameraView;

	private Handler handler = new Handler();
	private boolean cameraReady = false;

	/** 设备方向 */
	public int orientation;

	public OrientationEventListener orientationListener;

	View.OnClickListener clickListener = new ShowCanmeraClickListener(this);

	/** 按返回键时结束页面并播放过渡动画 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press acts, not key repeats; false is returned in every case.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.fade_notime, R.anim.hold_notime);
		}
		return false;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_canmera);
		findViewById(R.id.btn_return).setOnClickListener(this);
		orientationListener = new ShowCanmeraRotationListener(this, this);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (orientationListener == null) {
			orientationListener = new ShowCanmeraRotationWatcher(this, this);
			
		}
		orientationListener.enable();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Disabling here balances the enable in onResume, so no orientation events arrive while
		// the screen is paused.
		orientationListener.disable();

	}
	
	/**
	 * 启动照相机
	 * */
	@Override
	public void onStart() {
		super.onStart();
		// The layout is set again on every start, which replaces the views (and the last camera
		// view), so the return button's listener has to be attached again.
		setContentView(R.layout.activity_show_canmera);
		findViewById(R.id.btn_return).setOnClickListener(this);
		// The camera start is deferred through the handler rather than run inline in onStart.
		handler.postDelayed(new ShowCanmeraCameraStarter(this), LuApplication.markFlag ? 100: 200);

		LuApplication.markFlag = true;

	}
	
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.btn_return:
			finish();
			break;
		}
	}

}
