// Stand-in for Umeng social's UMSocialService (the SDK is not rebuilt; no platform can be reached
// here). Sign-in answers, on the main thread, with a local identity for the platform, made once
// on this device and kept in preferences (uid, openid, access_token); user info gives that
// identity with a screen name; a share is reported done (status 200) without leaving the device,
// its entity keeping the text it posted.
package com.umeng.socialize.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMSocialService {

	static final int OK = 200;

	private final SocializeEntity entity;
	/** The text the next share carries. */
	String shareContent = "";
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	UMSocialService(String descriptor) {
		entity = new SocializeEntity(descriptor);
	}

	public SocializeEntity getEntity() {
		return entity;
	}

	public SocializeConfig getConfig() {
		return SocializeConfig.getSocializeConfig();
	}

	/** This device's identity on the platform, made on first use. */
	private static String identity(Context context, SHARE_MEDIA platform) {
		SharedPreferences prefs = context.getSharedPreferences("social_identities", Context.MODE_PRIVATE);
		String id = prefs.getString(platform.name(), null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString(platform.name(), id).commit();
		}
		return id;
	}

	public void doOauthVerify(Context context, final SHARE_MEDIA platform,
			final SocializeListeners.UMAuthListener listener) {
		listener.onStart(platform);
		final String id = identity(context, platform);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				Bundle value = new Bundle();
				value.putString("uid", id);
				value.putString("openid", id);
				value.putString("access_token", "token" + id);
				listener.onComplete(value, platform);
			}
		});
	}

	public void getPlatformInfo(Context context, SHARE_MEDIA platform,
			final SocializeListeners.UMDataListener listener) {
		listener.onStart();
		final String id = identity(context, platform);
		final Map<String, Object> info = new HashMap<String, Object>();
		info.put("uid", id);
		info.put("access_token", "token" + id);
		info.put("screen_name", platform.name().toLowerCase() + "_" + id.substring(0, 6));
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(OK, info);
			}
		});
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	public void postShare(Context context, final SHARE_MEDIA platform,
			final SocializeListeners.SnsPostListener listener) {
		listener.onStart();
		entity.shareContent = shareContent;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(platform, OK, entity);
			}
		});
	}
}
