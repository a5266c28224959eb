/*
 * Drives the HttpClient2 singleton against a local HttpServer from the JDK and checks two things:
 * what the server received and the order of callbacks the handler saw. The server appends each
 * request's method, URI, Cookie and Content-Type headers and body to seen. It adds a session
 * cookie only on /user/login and answers 404 only on /missing. Callbacks arrive through the main
 * looper, so await() pumps that looper until a finish event shows up. The first test needs the
 * instance from getInstance to carry the login cookie into the next request.
 */
package com.selrivio.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HttpClient2Test {

	private HttpServer server;
	/**
	 * Written from the server's handler threads, so each add is synchronized on the list itself;
	 * index 0 holds the first request the server handled.
	 */
	private final List<String> seen = new ArrayList<String>();
	private String base;

	@Before
	public void startServer() throws Exception {
		// Port 0 asks the OS for any free port; base is then built from the port the server
		// actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			InputStream in = exchange.getRequestBody();
			String body = new String(in.readAllBytes(), "UTF-8");
			synchronized (seen) {
				seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " cookie="
						+ exchange.getRequestHeaders().getFirst("Cookie") + " type="
						+ exchange.getRequestHeaders().getFirst("Content-Type") + "\n" + body);
			}
			if (exchange.getRequestURI().getPath().equals("/user/login")) {
				exchange.getResponseHeaders().add("Set-Cookie", "session=abc123; Path=/");
			}
			byte[] answer = "{\"ok\":1}".getBytes("UTF-8");
			// The length is declared before the body is written, so the body must be exactly the
			// bytes of answer.
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200,
					answer.length);
			OutputStream out = exchange.getResponseBody();
			out.write(answer);
			out.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		// A delay of 0 shuts the server down at once, so each test starts with a fresh server and
		// an empty seen.
		server.stop(0);
	}

	/** Runs the request's callbacks on the main looper until onFinish, and returns them in order. */
	private List<String> await(List<String> events) throws Exception {
		// At most 500 rounds of about 10 ms, roughly five seconds. If finish never arrives, the
		// partial list is returned and the equality check in the test fails, rather than the loop
		// raising a timeout.
		for (int i = 0; i < 500 && !events.contains("finish"); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		return events;
	}

	private HttpResponseHandler recorder(final List<String> events) {
		return new HttpResponseHandler() {
			public void onStart() { events.add("start"); }
			public void onSuccess(int status, String content) { events.add(status + " " + content); }
			// Only the status is recorded, so the expected strings do not depend on the error text
			// or the exception type.
			public void onFailure(int status, String content, Throwable error) { events.add("failure " + status); }
			public void onFinish() { events.add("finish"); }
		};
	}

	@Test
	public void getThenMultipartPostSendsTheSessionCookieBack() throws Exception {
		HttpClient2 client = HttpClient2.getInstance(RuntimeEnvironment.getApplication());
		RequestParams login = new RequestParams();
		login.put("username", "amy");
		List<String> first = new ArrayList<String>();
		client.get(base + "/user/login", login, recorder(first));
		// The params of a GET go into the query string, as the later check on seen.get(0)
		// confirms; no cookie exists yet, so that request carries cookie=null.
		assertEquals("[start, 200 {\"ok\":1}, finish]", await(first).toString());

		File photo = File.createTempFile("photo", ".jpg");
		FileOutputStream out = new FileOutputStream(photo);
		out.write("JPEGDATA".getBytes("UTF-8"));
		out.close();
		RequestParams upload = new RequestParams();
		upload.put("is_watermark", "true");
		// Adding a File with a content type makes this post multipart/form-data. The file's part
		// is named after the temp file's generated name, and its bytes and image/jpeg type must
		// both appear in the body.
		upload.put(photo.getName(), photo, "image/jpeg");
		List<String> second = new ArrayList<String>();
		client.post(base + "/storage/upload", upload, recorder(second));
		assertEquals("[start, 200 {\"ok\":1}, finish]", await(second).toString());

		assertTrue(seen.get(0), seen.get(0).startsWith("GET /user/login?username=amy cookie=null"));
		String post = seen.get(1);
		// session=abc123 can only come from the Set-Cookie on the login response, so this proves
		// the client stored the cookie and replayed it.
		assertTrue(post, post.startsWith("POST /storage/upload cookie=session=abc123 type=multipart/form-data"));
		assertTrue(post, post.contains("name=\"is_watermark\"") && post.contains("JPEGDATA")
				&& post.contains("Content-Type: image/jpeg"));
	}

	@Test
	public void anErrorStatusGoesToOnFailure() throws Exception {
		List<String> events = new ArrayList<String>();
		HttpClient2.getInstance(RuntimeEnvironment.getApplication()).post(base + "/missing", new RequestParams(),
				recorder(events));
		// A 404 goes to onFailure rather than onSuccess, and the call is still bracketed by start
		// and finish.
		assertEquals("[start, failure 404, finish]", await(events).toString());
	}
}
