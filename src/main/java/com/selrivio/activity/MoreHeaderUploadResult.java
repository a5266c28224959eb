/*
 * Applies a saved profile image to the cached current user: it toasts the server's message, then
 * the label picks the field, where type_header updates the avatar url and redraws the header
 * image, and type_bg sets the home background url.
 */
package com.selrivio.activity;

import com.selrivio.LuApplication;
import com.selrivio.view.YlActivity;
import com.selrivio.callback.ResponseHandler;

import org.json.JSONObject;

/**
 * 结果操作
 *
 */
class MoreHeaderUploadResult extends ResponseHandler {
	
	private final String key;
	private final String label;
	final MoreHeaderUploadRequest parent;
	
	MoreHeaderUploadResult(MoreHeaderUploadRequest moreHeaderUploadRequest, String label, String key) {
		this.parent = moreHeaderUploadRequest;
		this.label = label;
		this.key = key;
	}

	@Override
	public void deal(String result) {
		try {
			String message = new JSONObject(result).getString("message");
			((YlActivity)parent.more.getActivity()).showToast(message);
			// Any other label changes nothing beyond the toast.
			if(label.equals("type_header")){
				if(LuApplication.currentUser.avatar!=null){
					LuApplication.currentUser.avatar.setUrl(key);
				}
				LuApplication.currentUser.urlSet = key;
				parent.more.imageLoader.displaySimple(parent.more.imgHeader, key, parent.more.avatarSize, parent.more.avatarSize, 2);
				// stateFlag is raised only for avatar changes, not for background changes.
				LuApplication.stateFlag = true;
			}
			else if(label.equals("type_bg")){
				LuApplication.currentUser.home_bg_image.url = key;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
