// Stand-in for Umeng push's UMessage (the SDK is not rebuilt): a push message; custom holds the
// app's own JSON payload.
package com.umeng.message.entity;

public class UMessage {

	public String custom;
}
