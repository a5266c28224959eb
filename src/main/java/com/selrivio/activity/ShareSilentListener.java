/*
 * Share post listener with empty bodies for both callbacks, which lets a share run with no
 * feedback from this listener on start or on completion.
 */
package com.selrivio.activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareSilentListener implements SocializeListeners.SnsPostListener {
	InvitationDetail detail;

	ShareSilentListener(InvitationDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(SHARE_MEDIA share_media, int i,SocializeEntity socializeEntity) {
	}
}
