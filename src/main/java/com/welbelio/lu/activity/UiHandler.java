package com.welbelio.lu.activity;

import android.os.Handler;
import android.os.Message;

/**
 * BeautyWaterFallPageBack's UI thread: message 0 carries a waterfall item's data, whose view is
 * then made and handed to the waterfall.
 */
class UiHandler extends Handler {

	final BeautyWaterFallPageBack activity;

	UiHandler(BeautyWaterFallPageBack activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.new LoadWaterFallItemTask((BeautyWaterFallPageBack.WaterFallItemData) msg.obj).run();
		}
	}
}
