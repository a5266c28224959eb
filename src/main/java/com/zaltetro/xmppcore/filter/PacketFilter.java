package com.zaltetro.xmppcore.filter;

import com.zaltetro.xmppcore.packet.Packet;

/**
 * Decides which incoming packets a listener gets.
 */
public interface PacketFilter {
	public abstract boolean accept(Packet packet);
}
