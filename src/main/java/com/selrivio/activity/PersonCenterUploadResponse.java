/*
 * Applies a successful upload. It toasts the server message. For type_header it stores url as the
 * current user's avatar and urlSet, shows it in headerImage and sets stateFlag. For type_bg it
 * stores url as the home background url.
 */
package com.selrivio.activity;

import com.selrivio.LuApplication;
import com.selrivio.callback.ResponseHandler;

import org.json.JSONObject;

//上传背景和上传头像成功回调
class PersonCenterUploadResponse extends ResponseHandler {
	final PersonCenterUploadCallback outer;//外部类引用
	private final String type;// 类型
	private final String url;// url地址

	PersonCenterUploadResponse(PersonCenterUploadCallback personcenteruploadcallback,
			String uploadType,String uploadUrl) {
		outer = personcenteruploadcallback;
		type = uploadType;
		url = uploadUrl;
	}

	@Override
	public void deal(String s) {
		try {
			JSONObject jsonobject = new JSONObject(s);
			// A missing message throws here, before any user field changes.
			String message = jsonobject.getString("message");
			outer.outer.showToast(message);
			if (type.equals("type_header")) {
				// 上传头像成功保存头像地址
				if (LuApplication.currentUser.avatar != null)
					LuApplication.currentUser.avatar
							.setUrl(url);
				LuApplication.currentUser.urlSet = url;
				// The avatar is drawn at avatarSize in both width and height.
				outer.outer.imageLoader.displaySimple(outer.outer.headerImage, url, outer.outer.avatarSize, outer.outer.avatarSize, 2);
				// stateFlag is set only for avatar uploads, not for background uploads.
				LuApplication.stateFlag = true;
			} else if (type.equals("type_bg")) {
				// 上传背景成功保存背景图地址
				LuApplication.currentUser.home_bg_image.url=url;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

}
