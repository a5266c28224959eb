/*
 * Handles a code-0 config reply. It reads the "config" field, parses it with Gson into a Config,
 * and passes its data.min_app_version to LuApplication.isNewerVersion together with the service.
 * If that returns true, it builds an UpdateUtil on the host's Context; otherwise it calls the
 * host's onFallback. Any exception is printed and logged.
 */
package com.selrivio.config;

import android.util.Log;

import com.google.gson.Gson;
import com.selrivio.LuApplication;
import com.selrivio.callback.ActivityHost;
import com.selrivio.callback.ResponseHandler;
import com.selrivio.model.cfg.Config;
import com.selrivio.net.UpdateUtil;

import java.lang.reflect.Type;

import org.json.JSONObject;

class CfgParseCallback extends ResponseHandler {
    final CfgUpdateHandler parent;
    private final ActivityHost callback;

    CfgParseCallback(CfgUpdateHandler parent, ActivityHost host) {
        this.parent = parent;
        this.callback = host;
    }

    @Override
    public void deal(String result) {
        try {
            Gson gson = new Gson();
            Type type = new CfgTypeToken(this).getType();

            JSONObject json = new JSONObject(result);
            String data = json.getString("config");
            Config config = gson.fromJson(data, type);

            LuApplication app = (LuApplication) this.parent.activity.getApplication();
            if (LuApplication.isNewerVersion(this.parent.activity, config.data.min_app_version)) {
                new UpdateUtil(this.callback.getContext(), true);
            } else if (this.callback != null) {
                this.callback.onFallback();
            }
            // Reached after either branch; an exception earlier in the method skips it.
            Log.e("cfgService提示", "已经更新配置");

        } catch (Exception e) {
            e.printStackTrace();

            Log.e("CfgService", e.toString());
        }
    }
}
