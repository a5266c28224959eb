/*
 * Serves as the post listener for the Sina share that AuthToastListener starts after
 * authorization, and does nothing when that post starts or completes.
 */
package com.selrivio.net;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class AuthSharePostListener implements SocializeListeners.SnsPostListener {

	final AuthToastListener parent;

	AuthSharePostListener(AuthToastListener parent) {
		this.parent = parent;
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode,
			SocializeEntity entity) {
		
	}

}
