package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's own API server, which can't be had here: one process answers the api,
 * upload, face, static and www domains. Plain JDK HttpServer + Gson; all data is kept in memory
 * (Store). The app is pointed at it by the JVM system property selrivio.server=host:port.
 * Run: java -cp <test-classes>:<gson.jar> apiserver.ApiServer [port]
 */
public class ApiServer {

	/** Answers one path: a JSON object ({"code":0,...}) or a Raw body. */
	interface Handler {
		Object handle(Req r) throws Exception;
	}

	/** A non-JSON answer (image, uploaded file). */
	static class Raw {
		final String type;
		final byte[] body;

		Raw(String type, byte[] body) {
			this.type = type;
			this.body = body;
		}
	}

	/** An uploaded file part. */
	static class Part {
		String filename;
		String type;
		byte[] data;
	}

	/** One request: its parameters (query and form), files (every part, in order) and session user. */
	static class Req {
		String path;
		final Map<String, String> p = new LinkedHashMap<String, String>();
		final List<Part> files = new ArrayList<Part>();
		String sid;
		JsonObject user;
		String host;

		String s(String name) {
			return p.get(name);
		}

		String s(String name, String def) {
			String v = p.get(name);
			return v == null || v.isEmpty() ? def : v;
		}

		int i(String name, int def) {
			try {
				return Integer.parseInt(p.get(name).trim());
			} catch (Exception e) {
				return def;
			}
		}

		boolean flag(String name) {
			String v = p.get(name);
			return v != null && (v.equals("true") || v.equals("1"));
		}
	}

	/** Thrown by handlers to answer an error in the app's shape: {"code":n,"message":...}. */
	static class Fail extends RuntimeException {
		final int code;

		Fail(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	final Store db = new Store();
	MallRoutes mall;
	final Map<String, Handler> routes = new HashMap<String, Handler>();
	private final Gson gson = new Gson();
	private HttpServer http;

	ApiServer() {
		Routes.register(this);
	}

	void on(String path, Handler h) {
		routes.put(path, h);
	}

	/** Starts a server on the given port of 127.0.0.1 (0 = a free port). */
	public static ApiServer start(int port) throws IOException {
		ApiServer s = new ApiServer();
		s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		s.http.createContext("/", s::serve);
		s.http.start();
		return s;
	}

	/** "host:port" to put in the selrivio.server setting. */
	public String hostPort() {
		return "127.0.0.1:" + http.getAddress().getPort();
	}

	/** The last code texted to this phone, as its owner reads it. */
	public String smsCode(String phone) {
		return db.smsCodes.get(phone);
	}

	// What the real server's payment channel and the shop's back office do; only tests call these.

	/** Ships an order paid outside the app (or a cloud-buy prize): it gets a delivery id. */
	public void ship(String orderId) {
		synchronized (db) {
			mall.ship(orderId);
		}
	}

	/** The payment channel reports a cloud buy (its extern_order_id) paid; a sold-out round is drawn. */
	public void payCloud(String externOrderId) {
		synchronized (db) {
			mall.payCloud(externOrderId);
		}
	}

	/** A drawn round's waiting time is over: it is announced. */
	public void announce(String goodId, int cloudNum) {
		synchronized (db) {
			mall.announce(goodId, cloudNum);
		}
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("API stand-in listening on " + s.hostPort()
				+ " (run the app with -Dselrivio.server=" + s.hostPort() + ")");
	}

	private void serve(HttpExchange ex) throws IOException {
		Object out;
		Req r = new Req();
		String cookie = null;
		try {
			r.path = ex.getRequestURI().getPath();
			r.host = ex.getRequestHeaders().getFirst("Host");
			if (r.host == null) {
				r.host = hostPort();
			}
			parseQuery(ex.getRequestURI().getRawQuery(), r.p);
			readBody(ex, r);
			r.sid = sessionId(ex.getRequestHeaders().get("Cookie"));
			synchronized (db) {
				r.user = r.sid == null ? null : db.sessions.get(r.sid);
				Handler h = routes.get(r.path);
				if (h == null && r.path.startsWith(Store.FILES)) {
					h = routes.get(Store.FILES);
				}
				if (h == null) {
					ex.sendResponseHeaders(404, -1);
					ex.close();
					return;
				}
				out = h.handle(r);
				if (out instanceof JsonObject && ((JsonObject) out).has(Routes.NEW_SESSION)) {
					JsonObject o = (JsonObject) out;
					String user = o.remove(Routes.NEW_SESSION).getAsString();
					cookie = UUID.randomUUID().toString();
					db.sessions.put(cookie, db.byId("users", user));
				}
				if (out instanceof JsonObject && ((JsonObject) out).has(Routes.END_SESSION)) {
					((JsonObject) out).remove(Routes.END_SESSION);
					db.sessions.remove(r.sid);
				}
			}
		} catch (Fail f) {
			out = Routes.error(f.code, f.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			out = Routes.error(500, String.valueOf(e));
		}
		byte[] body;
		String type;
		if (out instanceof Raw) {
			body = ((Raw) out).body;
			type = ((Raw) out).type;
		} else {
			body = gson.toJson(out).replace(Store.HOST_MARK, "http://" + r.host).getBytes(StandardCharsets.UTF_8);
			type = "application/json; charset=utf-8";
		}
		ex.getResponseHeaders().set("Content-Type", type);
		if (cookie != null) {
			ex.getResponseHeaders().add("Set-Cookie", "sid=" + cookie + "; Path=/");
		}
		ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	private static String sessionId(java.util.List<String> headers) {
		if (headers == null) {
			return null;
		}
		for (String h : headers) {
			for (String c : h.split(";")) {
				String[] kv = c.trim().split("=", 2);
				if (kv.length == 2 && kv[0].equals("sid")) {
					return kv[1];
				}
			}
		}
		return null;
	}

	private static void parseQuery(String q, Map<String, String> into) {
		if (q == null || q.isEmpty()) {
			return;
		}
		for (String pair : q.split("&")) {
			String[] kv = pair.split("=", 2);
			String k = URLDecoder.decode(kv[0], StandardCharsets.UTF_8);
			into.put(k, kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
	}

	private static void readBody(HttpExchange ex, Req r) throws IOException {
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		in.transferTo(buf);
		byte[] body = buf.toByteArray();
		if (body.length == 0) {
			return;
		}
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim(), r);
		} else {
			parseQuery(new String(body, StandardCharsets.UTF_8), r.p);
		}
	}

	private static void parseMultipart(byte[] body, String boundary, Req r) {
		String all = new String(body, StandardCharsets.ISO_8859_1);
		String sep = "--" + boundary;
		int pos = all.indexOf(sep);
		while (pos >= 0) {
			int start = pos + sep.length();
			if (all.startsWith("--", start)) {
				break;
			}
			int headEnd = all.indexOf("\r\n\r\n", start);
			int next = all.indexOf("\r\n" + sep, headEnd);
			if (headEnd < 0 || next < 0) {
				break;
			}
			String head = all.substring(start, headEnd);
			String name = attr(head, "name");
			String filename = attr(head, "filename");
			byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next);
			if (filename != null) {
				Part part = new Part();
				part.filename = filename;
				part.data = data;
				int ct = head.toLowerCase().indexOf("content-type:");
				part.type = ct < 0 ? "application/octet-stream" : head.substring(ct + 13).split("\r\n")[0].trim();
				r.files.add(part);
			} else if (name != null) {
				r.p.put(name, new String(data, StandardCharsets.UTF_8));
			}
			pos = next + 2;
		}
	}

	private static String attr(String head, String key) {
		int i = head.indexOf(" " + key + "=\"");
		if (i < 0) {
			i = head.indexOf(";" + key + "=\"");
		}
		if (i < 0) {
			return null;
		}
		int s = i + key.length() + 3;
		return new String(head.substring(s, head.indexOf('"', s)).getBytes(StandardCharsets.ISO_8859_1),
				StandardCharsets.UTF_8);
	}
}
