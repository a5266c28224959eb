// Stand-in for Umeng push's PushAgent (the SDK is not rebuilt). There is no push server here to
// register with or bind an alias at: it keeps the handlers the app sets, and a message arrives only
// when one is handed to deliver (what the SDK's receiver does with a message from the push channel).
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class PushAgent {

	private static PushAgent instance;

	UmengMessageHandler messageHandler;
	UmengNotificationClickHandler clickHandler;

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void enable() {
	}

	public void onAppStart() {
	}

	public void addAlias(String alias, String type) {
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		messageHandler = handler;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		clickHandler = handler;
	}

	/** A custom message arrived on the push channel: the app's message handler deals with it. */
	public void deliver(Context context, UMessage message) {
		if (messageHandler != null) {
			messageHandler.dealWithCustomMessage(context, message);
		}
	}
}
