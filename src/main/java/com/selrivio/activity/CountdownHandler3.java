/*
 * Drives the unveil countdown: each what-0 message shows the time left until host.date, reloads
 * the cloud info once after it reaches zero, and reposts refreshTask 10 ms later so the ticks
 * continue.
 */
package com.selrivio.activity;

import android.os.Handler;
import android.os.Message;

import java.util.Date;

class CountdownHandler3 extends Handler {

	final ShoppingYunGouDetail host;

	CountdownHandler3(ShoppingYunGouDetail activity) {
		this.host = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			long currentTime = System.currentTimeMillis();
			Date date = new Date(currentTime);
			long time = host.date.getTime() - date.getTime();
			if (time > 0) {
				// Example: 125,340 ms left gives 0 h, 2 min, 5 s and 34 hundredths, shown as
				// 02:05:34; hours are computed but not displayed.
				long l_hours = time / (60 * 60 * 1000);
				long l_minute = time / (60 * 1000) - 60 * l_hours;
				long l_second = time / 1000 - 60 * l_hours * 60 - 60
						* l_minute * 1;
				long l_msecond = time / 10 - 60 * l_hours * 60 * 100 - 60
						* l_minute * 100 - 100 * l_second;
				String second_strings = String.valueOf(host.twoDigitFormat
						.format(l_minute));
				String msecond_strings = String.valueOf(host.twoDigitFormat
						.format(l_second));
				String hundredth_strings = String.valueOf(host.twoDigitFormat
						.format(l_msecond));
				host.unveilClockView.setText("揭晓倒计时  "
						+ second_strings + ":" + msecond_strings + ":"
						+ hundredth_strings);
				// isRefresh is set again on every tick with time left, so the reload below fires
				// once per expiry.
				host.cloud.isRefresh = true;
			} else {
				// reload once after the countdown has run out
				if (host.cloud.isRefresh) {
					host.loadCloudInfo();
					host.cloud.isRefresh = false;
				}
			}
			postDelayed(host.refreshTask, 10);
			break;
		}
	}
}
