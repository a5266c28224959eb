/*
 * Builds the camera preview for ShowCanmera: when run, it creates a CameraView, keeps it in
 * outer.cameraView and adds it to the rela_mySurfaceView layout.
 */
package com.selrivio.activity;

import android.widget.RelativeLayout;

import com.selrivio.R;
import com.selrivio.view.CameraView;

class ShowCanmeraCameraStarter implements Runnable {

	final ShowCanmera outer;

	ShowCanmeraCameraStarter(ShowCanmera showCanmera) {
		this.outer = showCanmera;
	}

	@Override
	public void run() {
		// This changes the view hierarchy, so run must execute on the UI thread.
		RelativeLayout previewFrame = (RelativeLayout) outer
				.findViewById(R.id.rela_mySurfaceView);
		// 创建相机界面
		outer.cameraView = new CameraView(outer);
		previewFrame.addView(outer.cameraView);
	}
}
