// Stand-in for Umeng push's UmengRegistrar (the SDK is not rebuilt). With no push server the
// device is never registered, so its registration id is empty, as the SDK gives before it is.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

	public static String getRegistrationId(Context context) {
		return "";
	}
}
