/*
 * Timer task that sets MainActivity's two static exit flags, exitPending and exitTimerScheduled,
 * back to false once the scheduled delay ends.
 */
package com.selrivio.activity;

import java.util.TimerTask;

class MainStateClearTask extends TimerTask {
		
		final MainActivity activity;
		
		MainStateClearTask(MainActivity mainActivity) {
			this.activity = mainActivity;
		}

		@Override
		public void run() {
			MainActivity.exitPending = false;
			MainActivity.exitTimerScheduled = false;
		}
}
