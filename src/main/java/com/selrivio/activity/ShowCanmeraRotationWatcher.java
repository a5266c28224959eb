/*
 * Stores each orientation reading in outer.orientation, the same field that
 * ShowCanmeraRotationListener writes; values are degrees 0 to 359, or -1 when unknown.
 */
package com.selrivio.activity;

import android.content.Context;
import android.view.OrientationEventListener;

class ShowCanmeraRotationWatcher extends OrientationEventListener {

	final ShowCanmera outer;

	ShowCanmeraRotationWatcher(ShowCanmera showCanmera, Context context) {
		super(context);
		outer = showCanmera;
	}

	@Override
	public void onOrientationChanged(int orientation) {
		// 保存屏幕当前的方向
		outer.orientation = orientation;
	}
}
