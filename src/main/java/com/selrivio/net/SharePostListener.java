/*
 * Satisfies Umeng's SnsPostListener while holding a ShareHelper; neither callback has a body, so
 * post start and completion go unhandled.
 */
package com.selrivio.net;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class SharePostListener implements SocializeListeners.SnsPostListener {
	
	final ShareHelper host;

	SharePostListener(ShareHelper host) {
		this.host = host;
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode,
			SocializeEntity entity) {
		
	}

}
