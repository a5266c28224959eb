/*
 * Applies a config reply like ConfigParser but without the update check. It reads the nested
 * config string or the saved one, stores the IM domain and the three IM timing fields, and saves
 * the reply only when its version is higher than the stored one.
 */
package com.selrivio.config;

import android.util.Log;

import com.google.gson.Gson;
import com.selrivio.LuApplication;
import com.selrivio.model.cfg.Config;
import com.selrivio.callback.ResponseHandler;

import org.json.JSONObject;

import java.lang.reflect.Type;

class FallbackConfigParser extends ResponseHandler {
	final FallbackConfigHandler handler;
	private final LuApplication app;

	FallbackConfigParser(FallbackConfigHandler handler, LuApplication app) {
		this.handler = handler;
		this.app = app;
	}
	@Override
	public void deal(String content) {
		try {
			Gson gson = new Gson();
			Type type = new FallbackParserTypeToken(this).getType();
			String con = "";
			try {
				// Invalid JSON returns before anything is stored.
				JSONObject jsonObject = new JSONObject(content);
				if (jsonObject.has("config")) {
					con = jsonObject.getString("config");
				}
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}

			// 保存旧版本的
			String pre = app.getString("FieldConfig",
					"keyConfigContent");

			Log.i("con", "con:" + con + "---" + con.equals(""));

			Config newConfig = gson
					.fromJson(con.equals("") ? pre : con, type);
			// There is nothing to apply when neither the reply nor storage holds a config.
			if (newConfig == null) {
				return;
			}
			app.putString("FieldConfig",
					"domainim",
					newConfig.data.domain.im);
			app.putString("FieldConfig",
					"horn_newest_seconds",
					newConfig.data.im.horn_newest_seconds);
			app.putString("FieldConfig",
					"horn_list_seconds",
					newConfig.data.im.horn_list_seconds);
			app.putString("FieldConfig",
					"p2p_seconds",
					newConfig.data.im.p2p_seconds);

			Config preConfig = gson.fromJson(pre, type);

			if (preConfig == null) {
				preConfig = new Config();
			}

			// Example: stored version 4 and received version 6 saves the reply and reloads; an
			// empty reply reparses pre, so the versions match and nothing is written.
			if (newConfig != null && preConfig != null
					&& preConfig.version < newConfig.version) {
				// 保存新版本的
				app.putString("FieldConfig",
						"keyConfigContent", con);
				app.loadConfig();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
