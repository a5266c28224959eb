package com.selrivio.config2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The server's times ("yyyy-MM-dd HH:mm:ss", sometimes with ".SSS") shown as how long ago they
 * were, and media positions shown as minutes:seconds.
 */
public class DateUtil {

	private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

	public static String timeAgo(String time) {
		if (time == null || time.length() < PATTERN.length()) {
			return time == null ? "" : time;
		}
		Date date;
		try {
			date = new SimpleDateFormat(PATTERN, Locale.US).parse(time.substring(0, PATTERN.length()));
		} catch (ParseException e) {
			return time;
		}
		long seconds = (System.currentTimeMillis() - date.getTime()) / 1000;
		if (seconds < 60) {
			return "刚刚";
		} else if (seconds < 3600) {
			return seconds / 60 + "分钟前";
		} else if (seconds < 86400) {
			return seconds / 3600 + "小时前";
		} else if (seconds < 30 * 86400L) {
			return seconds / 86400 + "天前";
		}
		return time.substring(0, 10);
	}

	/** True when time a is the same as or later than time b (both in the server's form). */
	public static boolean isNotEarlier(String a, String b) {
		return (a == null ? "" : a).compareTo(b == null ? "" : b) >= 0;
	}

	/** Milliseconds as "mm:ss". */
	public static String formatDuration(int millis) {
		int seconds = Math.max(millis, 0) / 1000;
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}
}
