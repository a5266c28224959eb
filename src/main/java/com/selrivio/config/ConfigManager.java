/*
 * Asks the server for the newest app configuration, sending the version of the config already
 * stored, and hands the reply to ConfigHandler or FallbackConfigHandler. fetchConfig and
 * fetchConfigFallback obtain the HTTP client and then send the request, so one of them must run
 * before requestNewestConfig or its fallback is called directly. The context must be an Activity
 * whose application is LuApplication, because several methods cast it.
 */
package com.selrivio.config;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.google.gson.Gson;
import com.selrivio.LuApplication;
import com.selrivio.config2.ApiConfig;
import com.selrivio.model.cfg.Config;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;

import java.lang.reflect.Type;

public class ConfigManager {
	Context context;
	/**
	 * Null until one of the fetch methods runs.
	 */
	private HttpClient2 httpClient = null;

	public ConfigManager(Context context) {
		this.context = context;
	}

	public boolean isVersionRefused() {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);

			// Any failure in this block, including a context that is not an Activity, is printed
			// and makes the method report false.
			String refuseVersionName = ((LuApplication) ((Activity) context)
					.getApplication()).getStringOrDefault(
					"FieldConfig",
					"keyConfigRefuse", "");
			if (info.versionName.equals(refuseVersionName)) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return false;
	}

	public void fetchConfig() {
		this.httpClient = HttpClient2.getInstance(this.context);
		try {
			// Exceptions from building or sending the request are only printed, so the caller gets
			// no signal.
			requestNewestConfig();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void fetchConfigFallback() {
		this.httpClient = HttpClient2.getInstance(this.context);
		try {
			requestNewestConfigFallback();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String currentConfigVersion() {
		LuApplication luApplication = (LuApplication) ((Activity) context)
				.getApplication();
		String con = luApplication.getString("FieldConfig",
				"keyConfigContent");
		Gson gson = new Gson();
		Type type = new ConfigTypeToken(this).getType();
		Config newConfig = gson.fromJson(con, type);
		// Gson gives null for a missing or empty stored string, so the version parameter is then
		// sent empty, leaving the URL ending in ?version= with nothing after it.
		if (newConfig == null) {
			return "";
		} else {
			return newConfig.version + "";
		}
	}

	/**
	 * 请求最新配置参数
	 */
	public void requestNewestConfig() {
		RequestParams requestParams = new RequestParams();
		LuApplication application = (LuApplication) ((Activity) context)
				.getApplication();

		// With a stored config of version 3, the query ends in ?version=3.
		String url = ApiConfig.API_BASE_URL + "/appconfig/newest"
				+ "?version=" + currentConfigVersion();

		Log.i("url", url);

		httpClient.get(url, requestParams, new ConfigHandler(this, application));
	}

	public void requestNewestConfigFallback() {
		RequestParams requestParams = new RequestParams();
		LuApplication application = (LuApplication) ((Activity) context)
				.getApplication();

		String url = ApiConfig.API_BASE_URL + "/appconfig/newest"
				+ "?version=" + currentConfigVersion();

		Log.i("url", url);

		// Same request as requestNewestConfig, but the reply goes to the fallback parser, which
		// performs no update check.
		httpClient.get(url, requestParams, new FallbackConfigHandler(this,
				application));
	}

}
