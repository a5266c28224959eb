// Stand-in for Umeng push's UmengMessageHandler (the SDK is not rebuilt): what the app does with
// a custom push message; the default does nothing.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

	public void dealWithCustomMessage(Context context, UMessage message) {
	}
}
