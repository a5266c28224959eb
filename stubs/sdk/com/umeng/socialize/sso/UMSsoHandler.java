// Stand-in for Umeng social's UMSsoHandler (the SDK is not rebuilt): a platform's single sign-on,
// registered in the SocializeConfig under the request code of its result.
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {

	public final int requestCode;

	protected UMSsoHandler(int requestCode) {
		this.requestCode = requestCode;
	}

	public void addToSocialSDK() {
		SocializeConfig.getSocializeConfig().setSsoHandler(this);
	}

	// No platform app is started here (sign-in reports an error at once), so no result is pending.
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
