/*
 * Listener for the Sina post that ShareAuthListener starts after authorization; both callbacks are
 * empty, so the share's outcome is not reported to the user.
 */
package com.selrivio.activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class SinaShareListener implements SocializeListeners.SnsPostListener {
	ShareAuthListener listener;

	SinaShareListener(ShareAuthListener listener) {
		this.listener = listener;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onComplete(SHARE_MEDIA share_media, int i,SocializeEntity socializeEntity) {
	}

}
