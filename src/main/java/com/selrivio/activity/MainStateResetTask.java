/*
 * Timer task that resets both static exit flags on MainActivity to false when it fires, which ends
 * the pending exit state.
 */
package com.selrivio.activity;

import java.util.TimerTask;

class MainStateResetTask extends TimerTask {
		
		final MainActivity activity;
		
		MainStateResetTask(MainActivity mainActivity) {
			this.activity = mainActivity;
		}

		@Override
		public void run() {
			MainActivity.exitPending = false;
			MainActivity.exitTimerScheduled = false;
		}
		
	}
