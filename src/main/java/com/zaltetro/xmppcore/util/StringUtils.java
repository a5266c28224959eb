package com.zaltetro.xmppcore.util;

/**
 * Helpers for XMPP addresses (JIDs) of the form name@domain/resource.
 */
public class StringUtils {

	/**
	 * The name part of a JID: "shop@workgroup.x/agent" gives "shop"; without '@' it is "".
	 */
	public static String parseName(String jid) {
		if (jid == null) {
			return null;
		}
		int at = jid.indexOf('@');
		return at < 0 ? "" : jid.substring(0, at);
	}
}
