package com.zaltetro.lib.xmpp.iq;

import com.zaltetro.xmppcore.filter.PacketFilter;
import com.zaltetro.xmppcore.packet.Packet;

/**
 * Accepts only RobotJoinChat packets. A null packet is rejected.
 */
public class RobotJoinChatFilter implements PacketFilter {

	@Override
	public boolean accept(Packet packet) {
		
		return packet instanceof RobotJoinChat;

	}

}
