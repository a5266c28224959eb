package com.zaltetro.xmppcore.packet;

/**
 * An info/query stanza. Subclasses give the child element.
 */
public abstract class IQ extends Packet {
	private String type = "get";

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * The child element as XML, or null for an iq without one.
	 */
	public abstract String getChildElementXML();

	@Override
	public String toXML() {
		StringBuilder buf = new StringBuilder("<iq id=\"").append(escape(getPacketID())).append('"');
		if (getTo() != null) {
			buf.append(" to=\"").append(escape(getTo())).append('"');
		}
		if (getFrom() != null) {
			buf.append(" from=\"").append(escape(getFrom())).append('"');
		}
		buf.append(" type=\"").append(type).append("\">");
		String child = getChildElementXML();
		if (child != null) {
			buf.append(child);
		}
		return buf.append("</iq>").toString();
	}
}
