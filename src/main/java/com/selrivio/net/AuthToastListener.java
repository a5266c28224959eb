/*
 * Reacts to each stage of a Umeng social-platform authorization with a short toast on the host's
 * context. Once authorization completes, it immediately posts a share through the host's
 * controller.
 */
package com.selrivio.net;

import android.os.Bundle;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class AuthToastListener implements SocializeListeners.UMAuthListener {

	final ShareHelper host;

	AuthToastListener(ShareHelper host) {
		this.host = host;
	}

	@Override
	public void onStart(SHARE_MEDIA platform) {
		Toast.makeText(host.context, "授权开始", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(SocializeException e, SHARE_MEDIA platform) {
		Toast.makeText(host.context, "授权错误", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onComplete(Bundle value, SHARE_MEDIA platform) {
		Toast.makeText(host.context, "授权完成", Toast.LENGTH_SHORT).show();
		// The platform argument is not consulted: the share always goes to SHARE_MEDIA.SINA, with
		// a listener whose callbacks are empty.
		AuthSharePostListener listener = new AuthSharePostListener(this);
		host.controller.postShare(host.context, SHARE_MEDIA.SINA, listener);

	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {
		Toast.makeText(host.context, "授权取消", Toast.LENGTH_SHORT).show();
	}
}
