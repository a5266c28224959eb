/*
 * Accepts a packet only when it is a UserInfo, so UserInfoListener's cast holds; null is rejected.
 */
package com.zaltetro.lib.xmpp.iq;

import com.zaltetro.lib.ui.entity.UserInfo;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Packet;

public class UserInfoFilter implements PacketFilter {

	@Override
	public boolean accept(Packet packet) {
		return packet instanceof UserInfo;
	}

}
