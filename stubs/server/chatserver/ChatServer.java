// Stand-in for the customer-service chat (XMPP) server of the chat library com.zaltetro.lib, which
// can't be had: a small XMPP server on this machine (see ChatServer below).
package chatserver;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

/**
 * The chat server that the chat library com.zaltetro.lib logs in to. Plain sockets on this
 * machine (loopback), data in memory.
 * It speaks the part of XMPP the library uses: the stream, jabber:iq:register and jabber:iq:auth,
 * chat messages (stored, then relayed to the addressee, or to the workgroup's agents, or kept until
 * the addressee logs in), presence of workgroups (online when one of their agents is), the robot
 * iqs (robot-join-chat, robot-query-answer, robot-query-answer-bymsg, answered from the FAQ it
 * holds) and user tags (query-user-tag, answered with all tags as query-user-tag2).
 * Point the library at it with -Dselrivio.chat=127.0.0.1:PORT.
 */
public class ChatServer implements Runnable {
	static final String NS_ROBOT = "http://jabber.org/protocol/robot";
	static final String NS_TAG = "http://jabber.org/protocol/tag";

	private final ServerSocket serverSocket;
	final Map<String, String> accounts = new ConcurrentHashMap<String, String>();
	final Map<String, Connection> online = new ConcurrentHashMap<String, Connection>();
	final Map<String, String> agentWorkgroup = new ConcurrentHashMap<String, String>();
	final Map<String, Map<String, String>> tags = new ConcurrentHashMap<String, Map<String, String>>();
	/** Every message: from, to, body, time, delivered ("1"/"0"). */
	final List<String[]> messages = new ArrayList<String[]>();
	/** The robot's FAQ: id, question, answer. */
	final List<String[]> faq = new ArrayList<String[]>();
	String welcomeText = "您好，我是客服小秘书，请问有什么可以帮您？";

	public ChatServer(int port) throws IOException {
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		faq.add(new String[]{"101", "如何查看订单状态", "在“我的订单”里可以看到每个订单的状态。"});
		faq.add(new String[]{"102", "如何申请退货", "在订单列表中点“退货”，填写原因后提交即可。"});
		faq.add(new String[]{"103", "付款后什么时候发货", "付款后一般在两天内发货。"});
		faq.add(new String[]{"104", "如何修改收货地址", "在“我的”里的“收货地址”中可以修改。"});
	}

	public static ChatServer start(int port) throws IOException {
		ChatServer server = new ChatServer(port);
		Thread thread = new Thread(server, "chatserver");
		thread.setDaemon(true);
		thread.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		ChatServer server = new ChatServer(args.length > 0 ? Integer.parseInt(args[0]) : 5222);
		System.out.println("chat stand-in on 127.0.0.1:" + server.getPort());
		server.run();
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	/** Makes user an agent of workgroup: messages to the workgroup reach them. */
	public void addAgent(String user, String password, String workgroup) {
		accounts.put(user, password);
		agentWorkgroup.put(user, workgroup);
	}

	/** The stored messages whose addressee's name (before the '@') is name: from, to, body, time. */
	public List<String[]> messagesTo(String name) {
		List<String[]> found = new ArrayList<String[]>();
		synchronized (messages) {
			for (String[] message : messages) {
				if (localPart(message[1]).equals(name)) {
					found.add(message);
				}
			}
		}
		return found;
	}

	public void stop() {
		try {
			serverSocket.close();
		} catch (IOException e) {
		}
		for (Connection connection : online.values()) {
			connection.close();
		}
	}

	@Override
	public void run() {
		try {
			while (true) {
				Socket socket = serverSocket.accept();
				Thread thread = new Thread(new Connection(this, socket), "chatserver-client");
				thread.setDaemon(true);
				thread.start();
			}
		} catch (IOException e) {
			// closed
		}
	}

	static String localPart(String jid) {
		return jid == null || jid.indexOf('@') < 0 ? String.valueOf(jid) : jid.substring(0, jid.indexOf('@'));
	}

	static String domainPart(String jid) {
		String rest = jid.indexOf('@') < 0 ? jid : jid.substring(jid.indexOf('@') + 1);
		return rest.indexOf('/') < 0 ? rest : rest.substring(0, rest.indexOf('/'));
	}

	static String escape(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** Counts the pairs of neighbouring characters that text and question share. */
	static int likeness(String text, String question) {
		int score = 0;
		for (int i = 0; i + 2 <= question.length(); i++) {
			if (text.contains(question.substring(i, i + 2))) {
				score++;
			}
		}
		return score;
	}

	/** One client's stream. */
	static class Connection implements Runnable {
		private final ChatServer server;
		private final Socket socket;
		private Writer writer;
		private String domain = "localhost";
		private String user;
		private String jid;

		Connection(ChatServer server, Socket socket) {
			this.server = server;
			this.socket = socket;
		}

		@Override
		public void run() {
			try {
				writer = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
				BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
				StringBuilder stanza = null;
				int depth = 0;
				int c;
				while ((c = in.read()) != -1) {
					if (c != '<') {
						if (stanza != null) {
							stanza.append((char) c);
						}
						continue;
					}
					String tag = readTag(in);
					if (tag.startsWith("<?")) {
						continue;
					} else if (tag.startsWith("</")) {
						depth--;
						// When the client closes its stream, this server just drops the socket
						// without sending its own closing </stream:stream>, whereas RFC 6120 has
						// the server close its stream in turn.
						if (depth <= 0) {
							break;
						}
						stanza.append(tag);
						if (depth == 1) {
							handle(stanza.toString());
							stanza = null;
						}
					} else if (depth == 0) {
						openStream(tag);
						depth = 1;
					} else if (tag.endsWith("/>")) {
						if (depth == 1) {
							handle(tag);
						} else {
							stanza.append(tag);
						}
					} else {
						if (depth == 1) {
							stanza = new StringBuilder();
						}
						stanza.append(tag);
						depth++;
					}
				}
			} catch (Exception e) {
				// the client went away
			}
			close();
		}

		void close() {
			if (user != null && server.online.get(user) == this) {
				server.online.remove(user);
			}
			try {
				socket.close();
			} catch (IOException e) {
			}
		}

		private static String readTag(BufferedReader in) throws IOException {
			StringBuilder tag = new StringBuilder("<");
			char quote = 0;
			int c;
			while ((c = in.read()) != -1) {
				tag.append((char) c);
				if (quote != 0) {
					if (c == quote) {
						quote = 0;
					}
				} else if (c == '"' || c == '\'') {
					quote = (char) c;
				} else if (c == '>') {
					break;
				}
			}
			return tag.toString();
		}

		private void openStream(String header) throws IOException {
			java.util.regex.Matcher to = java.util.regex.Pattern.compile("\\sto=[\"']([^\"']*)").matcher(header);
			if (to.find()) {
				domain = to.group(1);
			}
			// The header announces version 1.0, but no <stream:features> follow and neither TLS
			// nor SASL is offered, although RFC 6120 requires features after a 1.0 stream header;
			// login works only through the jabber:iq:auth iq.
			send("<?xml version='1.0'?><stream:stream xmlns=\"jabber:client\" xmlns:stream=\"http://etherx.jabber.org/streams\" from=\""
					+ escape(domain) + "\" id=\"" + Long.toHexString(System.nanoTime()) + "\" version=\"1.0\">");
		}

		synchronized void send(String xml) {
			try {
				writer.write(xml);
				writer.flush();
			} catch (IOException e) {
				close();
			}
		}

		private void handle(String xml) throws Exception {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element stanza = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
			String name = stanza.getLocalName();
			if (name.equals("iq")) {
				handleIQ(stanza);
			} else if (user == null) {
				// Stanzas other than iq that arrive before login are dropped without any error; an
				// RFC 6120 server would answer with a not-authorized error.
				return; // nothing but login before login
			} else if (name.equals("message")) {
				handleMessage(stanza);
			} else if (name.equals("presence")) {
				handlePresence(stanza);
			}
		}

		private void handleIQ(Element iq) {
			String id = iq.getAttribute("id");
			Element child = firstChild(iq);
			String ns = child == null ? "" : String.valueOf(child.getNamespaceURI());
			String name = child == null ? "" : child.getLocalName();
			if (ns.equals("jabber:iq:register")) {
				String username = text(child, "username");
				if (username.length() == 0 || server.accounts.putIfAbsent(username, text(child, "password")) != null) {
					// Every error reply here and below is an empty iq of type error with no
					// <error/> child, although RFC 6120 requires one; a taken username and an
					// empty one give the same answer.
					reply(id, "error", "");
				} else {
					reply(id, "result", "");
				}
			} else if (ns.equals("jabber:iq:auth")) {
				String username = text(child, "username");
				String password = server.accounts.get(username);
				// Only a plain <password> child is compared; a client that sends the digest form
				// allowed by jabber:iq:auth finds no password here and is refused.
				if (password == null || !password.equals(text(child, "password"))) {
					reply(id, "error", "");
					return;
				}
				user = username;
				jid = username + "@" + domain + "/" + text(child, "resource");
				server.online.put(user, this);
				reply(id, "result", "");
				deliverPending();
			} else if (user == null) {
				reply(id, "error", "");
			} else if (ns.equals(NS_ROBOT) && name.equals("robot-join-chat")) {
				reply(id, "result", "<robot-join-chat xmlns=\"" + NS_ROBOT + "\" workgroupname=\"" + escape(child.getAttribute("workgroupname"))
						+ "\" welcometext=\"" + escape(server.welcomeText) + "\">" + items(null) + "</robot-join-chat>");
			} else if (ns.equals(NS_ROBOT) && name.equals("robot-query-answer")) {
				String[] entry = null;
				for (String[] candidate : server.faq) {
					if (candidate[0].equals(child.getAttribute("questionid"))) {
						entry = candidate;
					}
				}
				reply(id, "result", "<robot-query-answer xmlns=\"" + NS_ROBOT + "\" workgroupname=\"" + escape(child.getAttribute("workgroupname"))
						+ "\" questionid=\"" + escape(child.getAttribute("questionid")) + "\" answertext=\""
						+ escape(entry == null ? "没有这个问题。" : entry[2]) + "\">" + items(entry) + "</robot-query-answer>");
			} else if (ns.equals(NS_ROBOT) && name.equals("robot-query-answer-bymsg")) {
				String msg = child.getAttribute("msg");
				String[] best = null;
				int bestScore = 0;
				for (String[] candidate : server.faq) {
					int score = likeness(msg, candidate[1]);
					if (score > bestScore) {
						best = candidate;
						bestScore = score;
					}
				}
				String answer = best == null ? "抱歉，没有找到答案。" : best[2];
				String offered = best == null ? "<item id=\"02\" question=\"转人工客服\"/>" : items(best);
				reply(id, "result", "<robot-query-answer-bymsg xmlns=\"" + NS_ROBOT + "\" workgroupname=\"" + escape(child.getAttribute("workgroupname"))
						+ "\" answertext=\"" + escape(answer) + "\">" + offered + "</robot-query-answer-bymsg>");
			} else if (ns.equals(NS_TAG) && name.equals("query-user-tag")) {
				Map<String, String> userTags = server.tags.computeIfAbsent(user, k -> new LinkedHashMap<String, String>());
				NamedNodeMap attributes = child.getAttributes();
				for (int i = 0; i < attributes.getLength(); i++) {
					if (!attributes.item(i).getNodeName().startsWith("xmlns")) {
						userTags.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
					}
				}
				StringBuilder item = new StringBuilder("<item");
				for (Map.Entry<String, String> tag : userTags.entrySet()) {
					item.append(' ').append(tag.getKey()).append("=\"").append(escape(tag.getValue())).append('"');
				}
				reply(id, "result", "<query-user-tag2 xmlns=\"" + NS_TAG + "\">" + item + "/></query-user-tag2>");
			} else {
				// Any other iq gets an error, including roster requests in jabber:iq:roster, which
				// an XMPP server would answer.
				reply(id, "error", "");
			}
		}

		/** The FAQ questions other than the one answered. */
		private String items(String[] answered) {
			StringBuilder items = new StringBuilder();
			for (String[] entry : server.faq) {
				if (entry != answered) {
					items.append("<item id=\"").append(entry[0]).append("\" question=\"").append(escape(entry[1])).append("\"/>");
				}
			}
			return items.toString();
		}

		private void reply(String id, String type, String child) {
			send("<iq id=\"" + escape(id) + "\" type=\"" + type + "\"" + (jid == null ? "" : " to=\"" + escape(jid) + "\"") + ">" + child + "</iq>");
		}

		private void handleMessage(Element message) {
			String to = message.getAttribute("to");
			String body = text(message, "body");
			String[] stored = {jid, to, body, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "0"};
			synchronized (server.messages) {
				server.messages.add(stored);
			}
			String from = jid;
			List<Connection> receivers = new ArrayList<Connection>();
			if (domainPart(to).startsWith("workgroup.")) {
				for (Map.Entry<String, String> agent : server.agentWorkgroup.entrySet()) {
					if (agent.getValue().equals(localPart(to)) && server.online.containsKey(agent.getKey())) {
						receivers.add(server.online.get(agent.getKey()));
					}
				}
			} else {
				if (server.agentWorkgroup.containsKey(user)) {
					// an agent answers in the name of the workgroup
					from = server.agentWorkgroup.get(user) + "@workgroup." + domain + "/" + user;
					stored[0] = from;
				}
				// Chat messages are routed by the part of the address before the '@' alone, so
				// domain and resource play no part; each one goes out as type chat with only its
				// body, and its id, type and other children are dropped.
				if (server.online.containsKey(localPart(to))) {
					receivers.add(server.online.get(localPart(to)));
				}
			}
			for (Connection receiver : receivers) {
				receiver.deliver(stored);
			}
		}

		/** Messages stored for this user while they were away. */
		private void deliverPending() {
			List<String[]> pending = new ArrayList<String[]>();
			synchronized (server.messages) {
				for (String[] message : server.messages) {
					if (message[4].equals("0") && localPart(message[1]).equals(user)) {
						pending.add(message);
					}
				}
			}
			for (String[] message : pending) {
				deliver(message);
			}
		}

		void deliver(String[] message) {
			message[4] = "1";
			send("<message from=\"" + escape(message[0]) + "\" to=\"" + escape(jid) + "\" id=\"m" + Long.toHexString(System.nanoTime())
					+ "\" type=\"chat\"><body>" + escape(message[2]) + "</body></message>");
		}

		/**
		 * A probe asks whether a workgroup is online; a presence to a workgroup joins its chat, and
		 * the workgroup says who serves the user.
		 */
		private void handlePresence(Element presence) {
			String to = presence.getAttribute("to");
			// Presence is handled only when addressed to a workgroup; presence between users is
			// neither routed nor broadcast as it would be on an XMPP server, and a probe is
			// answered by this server on the workgroup's behalf.
			if (!domainPart(to).startsWith("workgroup.")) {
				return;
			}
			String workgroupJid = localPart(to) + "@workgroup." + domain;
			String agent = null;
			for (Map.Entry<String, String> entry : server.agentWorkgroup.entrySet()) {
				if (entry.getValue().equals(localPart(to)) && server.online.containsKey(entry.getKey())) {
					agent = entry.getKey();
				}
			}
			if (presence.getAttribute("type").equals("probe")) {
				send("<presence from=\"" + escape(workgroupJid) + "\"" + (agent == null ? " type=\"unavailable\"" : "") + "/>");
			} else {
				String text = agent == null ? "暂无客服在线，请留言，客服上线后会回复您。" : "客服" + agent + "为您服务。";
				deliver(new String[]{workgroupJid + (agent == null ? "" : "/" + agent), jid, text, "", "1"});
			}
		}

		private static Element firstChild(Element parent) {
			for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
				if (node instanceof Element) {
					return (Element) node;
				}
			}
			return null;
		}

		private static String text(Element parent, String name) {
			for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
				if (node instanceof Element && node.getLocalName().equals(name)) {
					return node.getTextContent();
				}
			}
			return "";
		}
	}
}
