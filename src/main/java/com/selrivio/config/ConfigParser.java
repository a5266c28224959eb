/*
 * Applies a newest-config reply: it takes the nested config string, uses the stored config when
 * that string is absent, copies several fields into FieldConfig, saves the new config only when
 * its version is higher, and then starts an update check. When the minimum app version check
 * passes, one UpdateUtil mode runs; otherwise a second mode runs unless the installed version was
 * refused.
 */
package com.selrivio.config;

import com.google.gson.Gson;
import com.selrivio.LuApplication;
import com.selrivio.model.cfg.Config;
import com.selrivio.net.UpdateUtil;
import com.selrivio.callback.ResponseHandler;

import android.util.Log;

import org.json.JSONObject;

import java.lang.reflect.Type;

class ConfigParser extends ResponseHandler {
	final ConfigHandler handler;
	private final LuApplication app;

	ConfigParser(ConfigHandler handler, LuApplication app) {
		this.handler = handler;
		this.app = app;
	}

	@Override
	public void deal(String content) {
		try {
			Gson gson = new Gson();
			Type type = new ParserTypeToken(this).getType();
			String con = "";
			try {
				// Unparseable JSON ends the method before anything is stored or checked.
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

			// With no config in the reply, the saved config is parsed instead, so the copied
			// fields are refreshed from storage.
			Config newConfig = gson
					.fromJson(con.equals("") ? pre : con, type);
			if (newConfig != null) {
			// A missing nested object throws here, and the outer catch then skips every remaining
			// step, including the update check.
			app.putString("FieldConfig",
					"groupid",
					newConfig.data.weikefu.groupid);
			app.putString("FieldConfig",
					"goodreportgroupid",
					newConfig.data.good_report_group_id);
			app.putString("FieldConfig",
					"domainim",
					newConfig.data.domain.im);
			app.putString("FieldConfig",
					"horn_newest_seconds",
					newConfig.data.im.horn_newest_seconds);
			app.putString("FieldConfig",
					"horn_list_seconds",
					newConfig.data.im.horn_list_seconds);
			}

			Config preConfig = gson.fromJson(pre, type);

			if (preConfig == null) {
				preConfig = new Config();
			}

			// Example: stored version 3 and received version 5 saves the reply and reloads; when
			// con was empty both configs come from pre, the versions match and nothing is saved.
			if (newConfig != null && preConfig != null
					&& preConfig.version < newConfig.version) {
				// 保存新版本的
				app.putString("FieldConfig",
						"keyConfigContent", con);
				app.loadConfig();
			}
			// The else branch also runs when newConfig is null.
			if (newConfig != null
					&& LuApplication.isNewerVersion(handler.manager.context,
							newConfig.data.min_app_version)) {
				Log.d("appConfig", "版本过低");
				UpdateUtil updateUtil = new UpdateUtil(handler.manager.context,
						false);
				updateUtil.checkUpdate(false);
			} else {
				// 是否拒绝了当前更新
				if (handler.manager.isVersionRefused()) {
				} else {
					UpdateUtil updateUtil = new UpdateUtil(handler.manager.context,
							true);
					updateUtil.checkUpdate(false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
