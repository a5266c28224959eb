/*
 * First step of a profile image change: it uploads the file while a progress dialog shows, reads
 * the first entry of the reply's files array, and passes that entry's id and url to
 * More.saveUserField, with the label used as the request parameter name.
 */
package com.selrivio.activity;

import com.selrivio.view.YlActivity;
import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.net.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 上传图像请求类
 *
 */
class MoreUploadRequest extends HttpResponseHandler {
	
	private final String label;
	private final String key;
	final More more;
	
	MoreUploadRequest(More more, String label, String key) {
		this.more = more;
		this.label = label;
		this.key = key;
	}

	@Override
	public void onProgress(int progress, int max) {
	}
	@Override
	public void onSuccess(int statusCode, String content) {
		try {
			JSONArray files = new JSONObject(content).getJSONArray("files");
			// Only the first uploaded file is used; an empty array throws, the exception is only
			// logged, and no save follows.
			JSONObject file = files.getJSONObject(0);
			String fileId = file.getString("id");
			String url = file.getString("url");
			RequestParams params = new RequestParams();
			params.put(label, fileId);
			more.saveUserField(params, url, key);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onStart() {
		((YlActivity)more.getActivity()).showProgressDialog();
	}
	
	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		((YlActivity)more.getActivity()).showToast(error.getMessage());
		((YlActivity)more.getActivity()).removeProgressDialog();
	}
	
	@Override
	public void onFinish() {
		((YlActivity)more.getActivity()).removeProgressDialog();
	}
}
