package com.zaltetro.lib.util;

import android.util.Log;

/**
 * The library's log: debug lines only when KefuApi.debug or AppSettings.isDebug is on, errors
 * always.
 */
public class LogUtil {

	public static void log(String msg) {
		if (com.zaltetro.lib.c.KefuApi.debug || AppSettings.isDebug) {
			Log.d(AppConstants.appTag, String.valueOf(msg));
		}
	}

	public static void error(String msg) {
		Log.e(AppConstants.appTag, String.valueOf(msg));
	}
}
