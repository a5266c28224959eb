package com.selrivio.activity;

import android.os.Handler;
import android.os.Message;

class HornTickHandler extends Handler {
	final Horns horns;

	HornTickHandler(Horns horns) {
		this.horns = horns;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 100:
			if (horns.isActivityRun) {
				// 向服务器发送请求
				horns.loadRecentHorns();
			}
			// Reschedules itself on every tick until the activity finishes, even when it isn't
			// running, so polling keeps going.
			if (!horns.isFinishing()) {
				postDelayed(horns.refreshRunnable,
						Horns.refreshIntervalMs);
			}

			break;

		default:
			break;
		}
	}
}
