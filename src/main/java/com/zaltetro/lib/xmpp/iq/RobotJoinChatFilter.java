/*
 * Accepts a packet only when it is a RobotJoinChat, so a matching listener's cast holds; null is
 * rejected.
 */
package com.zaltetro.lib.xmpp.iq;

import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Packet;

public class RobotJoinChatFilter implements PacketFilter {

	@Override
	public boolean accept(Packet packet) {
		
		return packet instanceof RobotJoinChat;

	}

}
