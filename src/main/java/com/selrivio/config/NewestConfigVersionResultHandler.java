/*
 * Parses a reply and reads its integer newest_config_version field.
 */
package com.selrivio.config;

import android.util.Log;

import com.selrivio.callback.ResponseHandler;

import org.json.JSONObject;

class NewestConfigVersionResultHandler extends ResponseHandler {
	final NewestConfigVersionHandler parent;

	NewestConfigVersionResultHandler(NewestConfigVersionHandler parent) {
		this.parent = parent;
	}

	@Override
	public void deal(String content) {
		try {
			JSONObject jsonObject = new JSONObject(content);
			// getInt throws when the field is missing or not numeric; the error is printed and
			// logged under the CfgService tag.
			int newestVersion = jsonObject.getInt("newest_config_version");
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("CfgService", e.toString());
		}
	}
}
