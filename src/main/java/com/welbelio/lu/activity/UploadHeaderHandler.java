package com.welbelio.lu.activity;

import org.json.JSONObject;

/**
 * Result of GroupCreateNew2's header upload: the file's id becomes the group's logo id, handed on
 * to GroupCreateNew3, and the uploaded image is shown.
 */
class UploadHeaderHandler extends com.selrivio.net.http.HttpResponseHandler {

	final GroupCreateNew2 activity;

	UploadHeaderHandler(GroupCreateNew2 activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.showProgressDialog();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		try {
			JSONObject file = new JSONObject(content).getJSONArray("files").getJSONObject(0);
			activity.groupId = file.getString("id");
			activity.headerLoader.displaySimple(activity.headerImage, file.getString("url"),
					activity.headerSize, activity.headerSize, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		activity.showToast(error.getMessage());
		activity.removeProgressDialog();
	}

	@Override
	public void onFinish() {
		activity.removeProgressDialog();
	}
}
