package com.zaltetro.xmppcore.provider;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.zaltetro.xmppcore.packet.IQ;

/**
 * Parses the child element of an incoming iq. The parser stands on the child's start tag and must
 * be left on its end tag.
 */
public interface IQProvider {
	public abstract IQ parseIQ(XmlPullParser parser) throws IOException, XmlPullParserException;
}
