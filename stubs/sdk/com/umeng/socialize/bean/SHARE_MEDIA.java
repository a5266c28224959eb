// Stand-in for Umeng social's SHARE_MEDIA (the SDK is not rebuilt): the platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	QQ, SINA, WEIXIN, WEIXIN_CIRCLE, QZONE, TENCENT, DOUBAN, SMS, EMAIL
}
