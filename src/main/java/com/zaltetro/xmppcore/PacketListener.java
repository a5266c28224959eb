package com.zaltetro.xmppcore;

import com.zaltetro.xmppcore.packet.Packet;

/**
 * Receives the packets that pass the filter it was registered with.
 */
public interface PacketListener {
	public abstract void processPacket(Packet packet);
}
