/*
 * Copies each orientation reading into outer.orientation. Readings arrive only after enable() is
 * called, and they are degrees from 0 to 359, or -1 when the device lies flat.
 */
package com.selrivio.activity;

import android.content.Context;
import android.view.OrientationEventListener;

class ShowCanmeraRotationListener extends OrientationEventListener {

	final ShowCanmera outer;
	
    ShowCanmeraRotationListener(final ShowCanmera outer,Context context) {
        super(context);
        this.outer = outer;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        //保存方向数据
        outer.orientation = orientation;
    }
}
