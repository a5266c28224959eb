/*
 * Wraps an avatar or background upload for SetPersonCenter. It keeps the upload type and image url
 * so PersonCenterUploadResponse can apply them on success. Failure toasts the message and removes
 * the dialog, as finish also does.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

//上传背景和上传头像
class PersonCenterUploadCallback extends HttpResponseHandler {
	final SetPersonCenter outer;//外部类引用
	/**
	 * Compared against type_header and type_bg by the response handler; any other value only shows
	 * the message.
	 */
	private final String type;// 类型
	private final String url;// url地址

	PersonCenterUploadCallback(SetPersonCenter center, String uploadType,
			String uploadUrl) {
		outer = center;
		type = uploadType;
		url = uploadUrl;
	}

	@Override
	public void onSuccess(int i, String s) {
		ResponseDispatcher.handleActivityResponse(i, s, outer,
				new PersonCenterUploadResponse(this, type, url));
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFailure(int i, String s, Throwable throwable) {
		outer.showToast(throwable.getMessage());
		outer.removeProgressDialog();
	}

	@Override
	public void onFinish() {
		outer.removeProgressDialog();
	}
}
