// Stand-in for Umeng analytics' MobclickAgent (the SDK is not rebuilt). There is no analytics
// server here: an event is written to the log, and there is no online config to fetch.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

	public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
		Log.d("MobclickAgent", eventId + " " + map + " " + value);
	}

	public static void updateOnlineConfig(Context context) {
	}
}
