package com.zaltetro.xmppcore.packet;

/**
 * Base of every XMPP stanza: id, sender and receiver, and its XML form.
 */
public abstract class Packet {
	private static long nextId = 0;

	private String packetID = newPacketID();
	private String to;
	private String from;

	public static synchronized String newPacketID() {
		return "zt" + System.currentTimeMillis() % 100000 + "-" + (nextId++);
	}

	public String getPacketID() {
		return packetID;
	}

	public void setPacketID(String packetID) {
		this.packetID = packetID;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public abstract String toXML();

	/**
	 * Escapes text for use in XML content or attribute values.
	 */
	public static String escape(String text) {
		if (text == null) {
			return "";
		}
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
}
