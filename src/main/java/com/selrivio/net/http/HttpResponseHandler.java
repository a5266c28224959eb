package com.selrivio.net.http;

/**
 * Callbacks of one request, all called on the main thread: onStart, then onSuccess (2xx, with
 * the body) or onFailure (other status or no answer), then onFinish.
 */
public class HttpResponseHandler {

	public void onStart() {
	}

	public void onSuccess(int statusCode, String content) {
	}

	public void onFailure(int statusCode, String content, Throwable error) {
	}

	public void onProgress(int bytesWritten, int totalSize) {
	}

	public void onFinish() {
	}
}
