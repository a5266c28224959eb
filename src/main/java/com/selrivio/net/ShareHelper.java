package com.selrivio.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * Shares a text and link: the user picks a platform, and the share goes out through the social
 * SDK. Sina Weibo is signed in to first (AuthToastListener then posts the share).
 */
public class ShareHelper {

	final Activity context;
	final UMSocialService controller = UMServiceFactory.getUMSocialService("com.umeng.share");

	final String content;
	final String sinaContent;

	/**
	 * The texts, image and links of the share. The social service takes the share's text (the
	 * callers put the link in it): content for WeChat and QQ, sinaContent for Sina Weibo.
	 */
	public ShareHelper(Activity context, String title, String content, String sinaContent, String imageUrl,
			String targetUrl, String qqUrl, String weixinUrl) {
		this.context = context;
		this.content = content;
		this.sinaContent = sinaContent;
	}

	public void share() {
		new AlertDialog.Builder(context).setItems(new String[] { "微信", "QQ", "新浪微博" },
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						controller.setShareContent(which == 2 ? sinaContent : content);
						if (which == 0) {
							controller.postShare(context, SHARE_MEDIA.WEIXIN, new SharePostListener(ShareHelper.this));
						} else if (which == 1) {
							controller.postShare(context, SHARE_MEDIA.QQ, new ShareDoneListener(ShareHelper.this));
						} else {
							controller.doOauthVerify(context, SHARE_MEDIA.SINA, new AuthToastListener(ShareHelper.this));
						}
					}
				}).show();
	}
}
