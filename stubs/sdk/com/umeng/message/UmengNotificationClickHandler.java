// Stand-in for Umeng push's UmengNotificationClickHandler (the SDK is not rebuilt): what the app
// does when a notification with a custom action is tapped; the default does nothing.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

	public void dealWithCustomAction(Context context, UMessage message) {
	}
}
