// Stand-in for Umeng social's Sina Weibo SSO handler (the SDK is not rebuilt); each handler has
// its own request code.
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {

	public SinaSsoHandler() {
		super(5650);
	}
}
