/*
 * Authorization listener for the social share SDK. Each stage toasts a short Chinese status
 * message, and only a completed authorization goes on to post the share to SHARE_MEDIA.SINA with a
 * SinaShareListener.
 */
package com.selrivio.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class ShareAuthListener implements SocializeListeners.UMAuthListener {
	InvitationDetail detail;

	ShareAuthListener(InvitationDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onStart(SHARE_MEDIA share_media) {
		Toast.makeText(detail, "授权开始", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(SocializeException e, SHARE_MEDIA share_media) {
		Toast.makeText(detail, "授权错误", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onComplete(Bundle bundle, SHARE_MEDIA share_media) {
		Toast.makeText(detail, "授权完成", Toast.LENGTH_SHORT).show();
		// Only this path posts; onError and onCancel end after their toast, with no retry.
		detail.socialService.postShare(detail,SHARE_MEDIA.SINA, new SinaShareListener(this));
	}

	@Override
	public void onCancel(SHARE_MEDIA share_media) {
		Toast.makeText(detail, "授权取消", Toast.LENGTH_SHORT).show();
	}
}
