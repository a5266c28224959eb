/*
 * Sends every request through one process-wide instance, created on first use with the application
 * context, so its cookie store outlives any single Activity. get appends the encoded fields to the
 * URL, and post builds a form or multipart body; both then pass the request to send. send posts
 * onStart to the main thread and runs the request on one of four pool threads with a new
 * DefaultHttpClient that shares the cookie store. It then posts onSuccess for 2xx or onFailure
 * otherwise, each followed by onFinish.
 */
package com.selrivio.net.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selrivio.view.PersistentCookieStore;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's HTTP client: GET and POST (multipart when files are given) on worker threads, with
 * the session cookie kept in a {@link PersistentCookieStore}; the handler is called on the main
 * thread.
 */
public class HttpClient2 {

	private static HttpClient2 instance;

	private final PersistentCookieStore cookieStore;
	/**
	 * At most four requests run at once and the rest wait in the pool's queue, so they may finish
	 * in a different order from the calls.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(4);
	/**
	 * Bound to the main looper, so the callbacks run on the UI thread whichever thread called get
	 * or post.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private HttpClient2(Context context) {
		// The application context is kept, not the caller's own, so the singleton does not hold an
		// Activity.
		cookieStore = new PersistentCookieStore(context.getApplicationContext());
	}

	/**
	 * The context is used only on the first call; later calls return the same instance and ignore
	 * it.
	 */
	public static synchronized HttpClient2 getInstance(Context context) {
		if (instance == null) {
			instance = new HttpClient2(context);
		}
		return instance;
	}

	public void get(String url, RequestParams params, HttpResponseHandler handler) {
		String fullUrl = url;
		// Null or empty params add nothing. Otherwise "&" or "?" joins the UTF-8 form-encoded
		// fields, so /a?x=1 with q="b c" gives /a?x=1&q=b+c.
		if (params != null && !params.fields.isEmpty()) {
			fullUrl += (url.contains("?") ? "&" : "?") + URLEncodedUtils.format(toPairs(params), "UTF-8");
		}
		send(new HttpGet(fullUrl), handler);
	}

	public void post(String url, RequestParams params, HttpResponseHandler handler) {
		HttpPost post = new HttpPost(url);
		try {
			// Any file switches the body to multipart. Text fields become UTF-8 parts, and each
			// file becomes a part with its registered type, or application/octet-stream when it
			// has none. Without files the fields go as a UTF-8 urlencoded form, and null params
			// send no body.
			if (params != null && !params.files.isEmpty()) {
				MultipartEntity entity = new MultipartEntity();
				for (Map.Entry<String, String> e : params.fields.entrySet()) {
					entity.addPart(e.getKey(), new StringBody(e.getValue(), Charset.forName("UTF-8")));
				}
				for (String key : params.files.keySet()) {
					String type = params.fileTypes.get(key);
					entity.addPart(key, new FileBody(params.files.get(key), type != null ? type : "application/octet-stream"));
				}
				post.setEntity(entity);
			} else if (params != null) {
				post.setEntity(new UrlEncodedFormEntity(toPairs(params), "UTF-8"));
			}
		} catch (Exception e) {
			// If building the body fails, the handler still gets onFailure and onFinish, but on
			// this path onStart is never called.
			deliverFailure(handler, 0, null, e);
			return;
		}
		send(post, handler);
	}

	private static List<NameValuePair> toPairs(RequestParams params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> e : params.fields.entrySet()) {
			pairs.add(new BasicNameValuePair(e.getKey(), e.getValue()));
		}
		return pairs;
	}

	/**
	 * onStart is posted before the request is queued. The result callbacks are posted later to the
	 * same main-thread handler, so onStart runs first.
	 */
	private void send(final HttpUriRequest request, final HttpResponseHandler handler) {
		mainHandler.post(new Runnable() {
			public void run() {
				handler.onStart();
			}
		});
		executor.execute(new Runnable() {
			public void run() {
				// Each request gets its own client that shares only the cookie store, so
				// connections are not reused between requests. Its connection manager is shut down
				// in finally.
				DefaultHttpClient client = new DefaultHttpClient();
				client.setCookieStore(cookieStore);
				try {
					HttpResponse response = client.execute(request);
					final int status = response.getStatusLine().getStatusCode();
					// The body is read in full as UTF-8 text on the worker thread, and a response
					// with no entity gives null.
					final String body = response.getEntity() != null
							? EntityUtils.toString(response.getEntity(), "UTF-8") : null;
					// Only 2xx counts as success. Any other status, such as 404, goes to onFailure
					// with that status, the body and an HttpResponseException carrying the reason
					// phrase.
					if (status >= 200 && status < 300) {
						mainHandler.post(new Runnable() {
							public void run() {
								handler.onSuccess(status, body);
								handler.onFinish();
							}
						});
					} else {
						deliverFailure(handler, status, body,
								new HttpResponseException(status, response.getStatusLine().getReasonPhrase()));
					}
				} catch (Exception e) {
					// Connection and read errors report status 0 and a null body.
					deliverFailure(handler, 0, null, e);
				} finally {
					client.getConnectionManager().shutdown();
				}
			}
		});
	}

	/**
	 * onFailure and onFinish are posted in one Runnable, so onFinish follows the outcome callback,
	 * just as it does after onSuccess.
	 */
	private void deliverFailure(final HttpResponseHandler handler, final int status, final String body,
			final Throwable error) {
		mainHandler.post(new Runnable() {
			public void run() {
				handler.onFailure(status, body, error);
				handler.onFinish();
			}
		});
	}
}
