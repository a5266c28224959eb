// Stand-in for Umeng social's SocializeEntity (the SDK is not rebuilt): what a share was made
// under, handed to SnsPostListener.onComplete.
package com.umeng.socialize.bean;

public class SocializeEntity {

	public final String descriptor;
	/** The text the last share posted. */
	public String shareContent = "";

	public SocializeEntity(String descriptor) {
		this.descriptor = descriptor;
	}
}
