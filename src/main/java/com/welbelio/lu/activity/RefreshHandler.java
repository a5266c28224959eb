package com.welbelio.lu.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

/**
 * Redraws ShoppingRecentActivities' countdowns on each what-0 message: the current activity counts
 * down to its end (endDate), the next one to its start (startDate).
 */
class RefreshHandler extends Handler {

	final ShoppingRecentActivities activity;

	RefreshHandler(ShoppingRecentActivities activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			long now = System.currentTimeMillis();
			show(activity.endDate.getTime() - now, "距结束", "已结束", activity.secondCountDownTag,
					activity.secondCountDownWords, activity.secondCountDownHour,
					activity.secondCountDownMinutes, activity.secondCountDownSecond);
			show(activity.startDate.getTime() - now, "距开始", "已开始", activity.thirdCountDownTag,
					activity.thirdCountDownWords, activity.thirdCountDownHour,
					activity.thirdCountDownMinutes, activity.thirdCountDownSecond);
		}
	}

	// From one full day left only the day count shows; below that hours, minutes and seconds.
	private void show(long diff, String running, String over, TextView tag, TextView words,
			TextView hourText, TextView minText, TextView secText) {
		long hour = diff / 3600000L;
		long min = diff / 60000L - hour * 60L;
		long s = diff / 1000L - hour * 3600L - min * 60L;
		boolean clock = diff >= 0 && hour < 24;
		tag.setText(diff < 0 ? over : running);
		words.setVisibility(diff >= 0 && hour >= 24 ? View.VISIBLE : View.GONE);
		words.setText(hour / 24 + "天");
		hourText.setVisibility(clock ? View.VISIBLE : View.GONE);
		minText.setVisibility(clock ? View.VISIBLE : View.GONE);
		secText.setVisibility(clock ? View.VISIBLE : View.GONE);
		hourText.setText(activity.twoDigitFormat.format(hour));
		minText.setText(activity.twoDigitFormat.format(min));
		secText.setText(activity.twoDigitFormat.format(s));
	}
}
