/*
 * Handles the upload of a file for the person-center profile. It reads the first uploaded file's
 * id and url from the response and passes them to updateUserInfo, with the id stored under the
 * field name given at construction.
 */
package com.selrivio.activity;

import org.json.JSONObject;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.net.http.RequestParams;

class UploadFileResponseHandler extends HttpResponseHandler {
	final SetPersonCenter owner;
	private final String fieldName;
	private final String value;
	
	UploadFileResponseHandler(SetPersonCenter setpersoncenter, String s,
			String s1) {
		owner = setpersoncenter;
		fieldName = s;
		value = s1;
	}

	@Override
	public void onStart() {
		owner.showProgressDialog();
	}

	/**
	 * Example: the body {"files":[{"id":"42","url":"u"}]} sends fieldName=42 and passes "u" plus
	 * the stored value. An empty files array or a missing key throws JSONException, which is only
	 * printed, so updateUserInfo is not called.
	 */
	@Override
	public void onSuccess(int i, String s) {
		JSONObject jsonobject;
		try {
			jsonobject = (new JSONObject(s)).getJSONArray("files")
					.getJSONObject(0);
			// Reuses the body parameter to hold the file id.
			s = jsonobject.getString("id");
			String s1 = jsonobject.getString("url");
			RequestParams requestparams = new RequestParams();
			requestparams.put(fieldName, s);
			owner.updateUserInfo(requestparams, s1, value);
			return;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	@Override
	public void onFailure(int i, String s, Throwable throwable) {
		owner.showToast(throwable.getMessage());
		owner.removeProgressDialog();
	}

	@Override
	public void onFinish() {
		owner.removeProgressDialog();
	}

	/**
	 * Upload progress is not shown; the progress dialog alone indicates the upload.
	 */
	@Override
	public void onProgress(int i, int j) {

	}
}
