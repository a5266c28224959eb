// Stand-in for Umeng push's debug Log (the SDK is not rebuilt): writes to android.util.Log.
package com.umeng.common.message;

public class Log {

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}
}
