// Stand-in for Umeng social's SocializeException (the SDK is not rebuilt): why a sign-in failed.
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {

	public SocializeException(String message) {
		super(message);
	}
}
