/*
 * Connects to the chat server and moves stanzas both ways. connect must run first: it opens the
 * socket, writes the stream header and starts the reader thread, and until then send returns
 * false. login and register then block their caller in request, while the reader thread parses
 * each reply in readIQ and hands it over through the replies map. The reader thread also runs the
 * listeners and broadcasts messages and presence, and it calls close when the stream ends. writer
 * and listeners are guarded by this object's lock, and replies by its own lock.
 */
package com.zaltetro.lib.xmpp;

import android.content.Context;
import android.content.Intent;
import android.util.Xml;

import com.zaltetro.lib.c.KefuApi;
import com.zaltetro.lib.util.AppConstants;
import com.zaltetro.lib.util.LogUtil;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One XMPP connection to the chat server: opens the stream, logs in (jabber:iq:auth), sends
 * stanzas and reads incoming ones on its own thread. Incoming iq children are parsed by the
 * registered IQProviders and handed to the PacketListeners whose filter accepts them; messages go
 * to KFMainService through AppConstants.broadcastMessageReceived. The server address is the
 * system property selrivio.chat ("host:port"), else KefuApi.host and KefuApi.port.
 * Connection changes are broadcast as XMPP.CONNECTION_CHANGED with "new_state".
 */
public class XmppSession implements Runnable {
	/**
	 * The values carried in the "new_state" extra of the connection broadcasts.
	 */
	public static final int STATE_CONNECTING = 1;
	public static final int STATE_LOGGED_IN = 3;
	public static final int STATE_LOGIN_FAILED = 4;
	public static final int STATE_DISCONNECTED = 5;

	/**
	 * The session that last logged in; close clears it only while it still points at the closing
	 * session.
	 */
	private static XmppSession current = null;

	private final Context context;
	private Socket socket;
	private Writer writer;
	private XmlPullParser parser;
	/**
	 * Volatile because close runs on the reader thread, while isConnected and login read it from
	 * others.
	 */
	private volatile boolean loggedIn = false;
	private String username;

	/**
	 * Keyed "element namespace", the same form that readIQ builds from the parser when it looks a
	 * provider up.
	 */
	private final Map providers = new HashMap();
	private final List listeners = new ArrayList();
	/**
	 * Holds pending requests. A key present with a null value means a caller is still waiting, and
	 * readIQ stores replies only under such keys.
	 */
	private final Map replies = new HashMap();

	public XmppSession(Context context) {
		this.context = context;
	}

	public static boolean isConnected() {
		XmppSession session = current;
		return session != null && session.loggedIn;
	}

	public String getUsername() {
		return username;
	}

	public void addIQProvider(String elementName, String namespace, IQProvider provider) {
		providers.put(elementName + " " + namespace, provider);
	}

	public synchronized void addPacketListener(PacketListener listener, PacketFilter filter) {
		listeners.add(new Object[]{listener, filter});
	}

	public void connect() throws Exception {
		broadcastState(STATE_CONNECTING);
		// Parsed at the last colon, e.g. "host:5222" gives host "host" and port 5222; the address
		// must contain a colon.
		String address = System.getProperty("selrivio.chat", KefuApi.host + ":" + KefuApi.port);
		int colon = address.lastIndexOf(':');
		socket = new Socket(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
		writer = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
		parser = Xml.newPullParser();
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		parser.setInput(new InputStreamReader(socket.getInputStream(), "UTF-8"));
		send("<stream:stream to=\"" + AppConstants.serverDomain
				+ "\" xmlns=\"jabber:client\" xmlns:stream=\"http://etherx.jabber.org/streams\" version=\"1.0\">");
		// the server's stream header
		while (parser.next() != XmlPullParser.START_TAG) {
		}
		// Started only after the server's header start tag is read, so run meets each stanza at
		// depth 2. It is a daemon thread and does not keep the process alive.
		Thread reader = new Thread(this, "zaltetro-xmpp");
		reader.setDaemon(true);
		reader.start();
	}

	/**
	 * Logs in with legacy authentication. Returns false when the server refuses or does not answer.
	 */
	public boolean login(String user, String password) {
		// request blocks the calling thread for up to 10 seconds; a null reply means no answer, no
		// connection, or an interrupt.
		IQ reply = request(queryIQ("set", "<query xmlns=\"jabber:iq:auth\"><username>" + StringUtils.escapeForXML(user)
				+ "</username><password>" + StringUtils.escapeForXML(password) + "</password><resource>"
				+ AppConstants.sdkName + "</resource></query>", null));
		loggedIn = reply != null && reply.getType() == IQ.Type.RESULT;
		if (loggedIn) {
			username = user;
			// Set only after a successful login, so isConnected stays false for a session that is
			// connected but not logged in.
			current = this;
			send("<presence/>");
		}
		// Every login attempt is broadcast, whether it succeeds or fails.
		broadcastState(loggedIn ? STATE_LOGGED_IN : STATE_LOGIN_FAILED);
		return loggedIn;
	}

	public boolean register(String user, String password) {
		IQ reply = request(queryIQ("set", "<query xmlns=\"jabber:iq:register\"><username>" + StringUtils.escapeForXML(user)
				+ "</username><password>" + StringUtils.escapeForXML(password) + "</password></query>", null));
		// True only when the server answers with a result iq.
		return reply != null && reply.getType() == IQ.Type.RESULT;
	}

	public boolean sendPacket(Packet packet) {
		return send(packet.toXML());
	}

	public boolean sendMessage(String to, String body, String packetId) {
		return send("<message to=\"" + StringUtils.escapeForXML(to) + "\" id=\"" + StringUtils.escapeForXML(packetId)
				+ "\" type=\"chat\"><body>" + StringUtils.escapeForXML(body) + "</body></message>");
	}

	public boolean sendPresence(String to, String type) {
		// With a null type the presence has no type attribute.
		return send("<presence to=\"" + StringUtils.escapeForXML(to) + "\"" + (type == null ? "" : " type=\"" + type + "\"") + "/>");
	}

	public void disconnect() {
		send("</stream:stream>");
		close();
	}

	/**
	 * Shares a lock with close, so a write either finishes first or sees the writer already
	 * nulled. Returns false when there is no writer or the write fails.
	 */
	private synchronized boolean send(String xml) {
		if (writer == null) {
			return false;
		}
		try {
			LogUtil.log("send: " + xml);
			writer.write(xml);
			writer.flush();
			return true;
		} catch (IOException e) {
			LogUtil.error("send failed: " + e);
			return false;
		}
	}

	private IQ request(IQ iq) {
		synchronized (replies) {
			// The placeholder goes in before sending, so even a very fast reply finds its key when
			// readIQ checks it.
			replies.put(iq.getPacketID(), null);
			if (!sendPacket(iq)) {
				replies.remove(iq.getPacketID());
				return null;
			}
			long end = System.currentTimeMillis() + 10000;
			while (replies.get(iq.getPacketID()) == null && System.currentTimeMillis() < end) {
				try {
					// Waiting releases the replies lock so readIQ can store the reply; the loop
					// rechecks after each wakeup because notifyAll wakes every waiter.
					replies.wait(end - System.currentTimeMillis());
				} catch (InterruptedException e) {
					break;
				}
			}
			// Removal returns the reply, or null on timeout or interrupt, and drops the key so a
			// late reply is not kept.
			return (IQ) replies.remove(iq.getPacketID());
		}
	}

	/**
	 * Builds an iq whose child XML is the given string; a null child serves as the placeholder for
	 * a reply with no known payload.
	 */
	private static IQ queryIQ(String type, final String child, String to) {
		IQ iq = new IQ() {
			@Override
			public String getChildElementXML() {
				return child;
			}
		};
		iq.setType(IQ.Type.fromString(type));
		iq.setTo(to);
		return iq;
	}

	@Override
	public void run() {
		try {
			while (true) {
				int event = parser.next();
				// An END_TAG here can only close the stream itself, because each stanza handler
				// reads its stanza through to its own end tag.
				if (event == XmlPullParser.END_DOCUMENT || event == XmlPullParser.END_TAG) {
					break; // end of the stream
				}
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				if (parser.getName().equals("message")) {
					readMessage();
				} else if (parser.getName().equals("iq")) {
					readIQ();
				} else if (parser.getName().equals("presence")) {
					readPresence();
				} else {
					skip();
				}
			}
		} catch (Exception e) {
			// Any parse or socket error ends the loop the same way as a normal end of stream.
			LogUtil.log("stream closed: " + e);
		}
		close();
	}

	private void close() {
		// Captured before clearing, so DISCONNECTED is broadcast only for a session that had
		// logged in.
		boolean wasLoggedIn = loggedIn;
		loggedIn = false;
		synchronized (this) {
			// Under this lock, so send never writes while the writer is being dropped.
			writer = null;
		}
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
		}
		if (current == this) {
			current = null;
		}
		if (wasLoggedIn) {
			broadcastState(STATE_DISCONNECTED);
		}
	}

	private void readMessage() throws Exception {
		String id = parser.getAttributeValue(null, "id");
		String from = parser.getAttributeValue(null, "from");
		int depth = parser.getDepth();
		String body = null;
		// Reads until the message's own end tag; nested elements are passed over and only the text
		// of body is kept.
		while (!(parser.next() == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
			if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals("body")) {
				body = parser.nextText();
			}
		}
		// A message without a body is read through but not passed on.
		if (body != null) {
			AppConstants.broadcastMessageReceived(context, body, from, id);
		}
	}

	private void readIQ() throws Exception {
		String id = parser.getAttributeValue(null, "id");
		String type = parser.getAttributeValue(null, "type");
		String from = parser.getAttributeValue(null, "from");
		int depth = parser.getDepth();
		IQ iq = null;
		while (!(parser.next() == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				// Looks up each child by element name and namespace, in the key form that
				// addIQProvider uses.
				IQProvider provider = (IQProvider) providers.get(parser.getName() + " " + parser.getNamespace());
				if (provider != null) {
					iq = provider.parseIQ(parser);
				} else {
					skip();
				}
			}
		}
		// An iq with no known child still becomes an object, so waiting callers and listeners
		// receive its id and type.
		if (iq == null) {
			iq = queryIQ(type, null, null);
		}
		// These attributes are set after the provider has run, so they take the values from the iq
		// element itself.
		iq.setPacketID(id);
		iq.setType(IQ.Type.fromString(type));
		iq.setFrom(from);
		synchronized (replies) {
			// Only ids that request registered are stored; other iqs go to the listeners alone.
			if (replies.containsKey(id)) {
				replies.put(id, iq);
				replies.notifyAll();
			}
		}
		Object[][] registered;
		synchronized (this) {
			// A copy taken under the lock lets the listeners run without holding it.
			registered = (Object[][]) listeners.toArray(new Object[0][]);
		}
		for (Object[] entry : registered) {
			if (((PacketFilter) entry[1]).accept(iq)) {
				((PacketListener) entry[0]).processPacket(iq);
			}
		}
	}

	/**
	 * A workgroup's presence tells whether it has an agent online; it is broadcast as
	 * XMPP.WORKGROUP_ONLINESTATUS.
	 */
	private void readPresence() throws Exception {
		String from = parser.getAttributeValue(null, "from");
		String type = parser.getAttributeValue(null, "type");
		// Passes over the presence's children before broadcasting, so run continues after this
		// stanza.
		skip();
		if (from != null && from.contains(AppConstants.workgroupSuffix)) {
			Intent intent = new Intent("com.zaltetro.lib.action.XMPP.WORKGROUP_ONLINESTATUS");
			// "name@domain" gives "name".
			intent.putExtra("workgroupname", from.substring(0, from.indexOf('@')));
			// A presence with no type counts as online; any type attribute counts as offline.
			intent.putExtra("onlinestatus", type == null ? "online" : "offline");
			context.sendBroadcast(intent);
		}
	}

	/**
	 * Moves the parser from a start tag to its matching end tag.
	 */
	private void skip() throws Exception {
		// Starts at the depth of the current start tag and stops on the end tag at that same
		// depth, passing over everything nested inside it.
		int depth = parser.getDepth();
		while (!(parser.next() == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
		}
	}

	private void broadcastState(int state) {
		Intent intent = new Intent("com.zaltetro.lib.action.XMPP.CONNECTION_CHANGED");
		intent.putExtra("new_state", state);
		context.sendBroadcast(intent);
	}
}
