/*
 * Drives a once-per-second countdown for the pager's activity banner. Each tick compares now
 * against the pager's startTime and endTime, writes a tag and either a day count or hour, minute
 * and second fields, and reposts countDownRunnable for the next second. This handler and
 * CountdownRunnable form the loop, and startTime and endTime must be set before the first post.
 */
package com.selrivio.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selrivio.R;

import java.util.Date;

class CountdownHandler extends Handler
{
	final ShoppingMallViewPager pager;

	CountdownHandler(ShoppingMallViewPager pager)
	{
		this.pager = pager;
	}

	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		default:
			break;
		case 0:
			// diff2 is milliseconds until start and diff is milliseconds until end; each turns
			// negative once its time has passed.
			long currentLong = System.currentTimeMillis();
			Date dateTemp1 = new Date(currentLong);
			long diff2 = this.pager.startTime.getTime() - dateTemp1.getTime();
			long diff = this.pager.endTime.getTime() - dateTemp1.getTime();
			// Splits diff2 into whole hours, leftover minutes and seconds, with hours not wrapped
			// at 24. For diff2 = 3,723,000 ms: hour 1, min 62 - 60 = 2, s 3723 - 3600 - 120 = 3.
			long hour = diff2 / 3600000L;
			long min = diff2 / 60000L - hour * 60L;
			long s = diff2 / 1000L - hour * 60L * 60L - min * 60L;
			long days = hour / 24L;

			this.pager.countDownTag.setVisibility(View.VISIBLE);

			// After the end, the tag shows the ended text and all time fields and both separators
			// are hidden.
			if (diff < 0L) {
				this.pager.countDownTag.setText("已结束");
				this.pager.countDownWords.setVisibility(View.GONE);
				this.pager.countDownHour.setVisibility(View.GONE);
				this.pager.countDownMinutes.setVisibility(View.GONE);
				this.pager.countDownSecond.setVisibility(View.GONE);
				this.pager.rootView.findViewById(R.id.partition1).setVisibility(View.GONE);
				this.pager.rootView.findViewById(R.id.partition2).setVisibility(View.GONE);
			} else if ((diff2 < 0L) && (diff > 0L)) {
				this.pager.countDownTag.setText("距结束");
				long hour2 = diff / 3600000L;
				long min2 = diff / 60000L - hour2 * 60L;
				long s2 = diff / 1000L - hour2 * 60L * 60L - min2 * 60L;
				long days2 = hour2 / 24L;

				// Whole days replace the clock when at least 24 hours remain, so the hour field
				// only ever shows 0 to 23.
				if (days2 >= 1L) {
					this.pager.countDownTag.setText("距结束");
					this.pager.countDownWords.setText(days2 + "天");
					this.pager.countDownWords.setVisibility(View.VISIBLE);
					this.pager.countDownHour.setVisibility(View.GONE);
					this.pager.countDownMinutes.setVisibility(View.GONE);
					this.pager.countDownSecond.setVisibility(View.GONE);

					this.pager.rootView.findViewById(R.id.partition1).setVisibility(View.GONE);
					this.pager.rootView.findViewById(R.id.partition2).setVisibility(View.GONE);
				} else {
					this.pager.countDownTag.setText("距结束");
					this.pager.countDownWords.setVisibility(View.GONE);
					this.pager.countDownHour.setVisibility(View.VISIBLE);
					this.pager.countDownMinutes.setVisibility(View.VISIBLE);
					this.pager.countDownSecond.setVisibility(View.VISIBLE);
					this.pager.rootView.findViewById(R.id.partition1).setVisibility(View.VISIBLE);
					this.pager.rootView.findViewById(R.id.partition2).setVisibility(View.VISIBLE);

					this.pager.countDownHour.setText(String.valueOf(this.pager.twoDigitFormat.format(hour2)));
					this.pager.countDownMinutes.setText(String.valueOf(this.pager.twoDigitFormat.format(min2)));
					this.pager.countDownSecond.setText(String.valueOf(this.pager.twoDigitFormat.format(s2)));
				}
			} else {
				// Reached when diff2 >= 0, or when diff is exactly 0; counts down to the start
				// using the values split above.
				if (days >= 1L) {
					this.pager.countDownTag.setText("距开始");
					this.pager.countDownWords.setText(days + "天");
					this.pager.countDownWords.setVisibility(View.VISIBLE);
					this.pager.countDownHour.setVisibility(View.GONE);
					this.pager.countDownMinutes.setVisibility(View.GONE);
					this.pager.countDownSecond.setVisibility(View.GONE);

					this.pager.rootView.findViewById(R.id.partition1).setVisibility(View.GONE);
					this.pager.rootView.findViewById(R.id.partition2).setVisibility(View.GONE);
				} else {
					this.pager.countDownTag.setText("距开始");
					this.pager.countDownWords.setVisibility(View.GONE);
					this.pager.countDownHour.setVisibility(View.VISIBLE);
					this.pager.countDownMinutes.setVisibility(View.VISIBLE);
					this.pager.countDownSecond.setVisibility(View.VISIBLE);

					this.pager.rootView.findViewById(R.id.partition1).setVisibility(View.VISIBLE);
					this.pager.rootView.findViewById(R.id.partition2).setVisibility(View.VISIBLE);

					this.pager.countDownHour.setText(String.valueOf(this.pager.twoDigitFormat.format(hour)));
					this.pager.countDownMinutes.setText(String.valueOf(this.pager.twoDigitFormat.format(min)));
					this.pager.countDownSecond.setText(String.valueOf(this.pager.twoDigitFormat.format(s)));
				}
			}
			// Reposts on every tick, in every branch, including after the end.
			postDelayed(this.pager.countDownRunnable, 1000L);
		}
	}
}
