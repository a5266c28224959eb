/*
 * Forwards every tab change in the main TabHost to MainActivity.reportTabSwitch with the id of the
 * new tab.
 */
package com.selrivio.activity;

import android.widget.TabHost;

class MainTabChangeListener implements TabHost.OnTabChangeListener {
		
		final MainActivity activity;
		
		MainTabChangeListener(MainActivity mainActivity) {
			this.activity = mainActivity;
		}

		@Override
		public void onTabChanged(String tabId) {
			activity.reportTabSwitch(tabId);
		}
}
