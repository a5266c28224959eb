/*
 * Handles the version-check response. It reads package.version, package.file.url and
 * package.changelog, stores the URL for the download and fills the dialog text. A newer version
 * shows the non-dismissable update dialog; otherwise an "already latest" toast can be shown.
 * UpdateUtil.updating is cleared on success and on failure.
 */
package com.selrivio.net;

import com.google.gson.Gson;
import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.callback.ResponseHandler;
import com.selrivio.view.YlActivity;

import org.json.JSONObject;

class UpdateCheckCallback extends ResponseHandler {
	final VersionCheckHandler task;
	private final boolean showToastWhenLatest;

	UpdateCheckCallback(VersionCheckHandler task, boolean showToast) {
		this.task = task;
		this.showToastWhenLatest = showToast;
	}

	@Override
	public void deal(String json) {
		try {
			Gson gson = new Gson();
			JSONObject jsonObject = new JSONObject(json)
					.getJSONObject("package");
			String version = (jsonObject.getString("version"));
			JSONObject fileObject = jsonObject.getJSONObject("file");
			task.updateUtil.latestVersion = fileObject.getString("url");
			task.updateUtil.versionText.setText(jsonObject.getString("changelog"));

			// A non-cancelable update replaces the changelog with a fixed minimum-version text.
			if (!task.updateUtil.cancelable) {
				task.updateUtil.versionText.setText(task.updateUtil.context.getResources().getText(R.string.text_update_min_version));
			}
			boolean updateResult = LuApplication.isNewerVersion(
					task.updateUtil.context, version);
			if (updateResult) {// 有新版更新提示
				task.updateUtil.dialog.setCanceledOnTouchOutside(false);
				task.updateUtil.dialog.setCancelable(false);
				task.updateUtil.dialog.show();

			} else {
				// The toast needs the context to be a YlActivity; any other context makes the cast
				// throw, and the catch below absorbs it.
				if (showToastWhenLatest) {
					((YlActivity) task.updateUtil.context).showToast("当前已是最新版本啦");
				}
			}
			UpdateUtil.updating = false;
		} catch (Exception e) {
			UpdateUtil.updating = false;
			e.printStackTrace();
		}
	}
}
