/*
 * HTTP callback that only writes a debug log line, tagged test, when a request succeeds. The
 * start, failure and finish callbacks are empty, and the response body is never looked at.
 */
package com.selrivio.activity;

import android.util.Log;

import com.selrivio.net.http.HttpResponseHandler;

/**
 * 测试类，在检测网络正确响应的返回值时使用
 */
class DebugResponseHandler extends HttpResponseHandler {

	final HomeFragment fragment;

	DebugResponseHandler(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(int statusCode, String response) {
		Log.d("test", "success");
	}

	@Override
	public void onFailure(int statusCode, String response, Throwable throwable) {
	}

	@Override
	public void onFinish() {
	}

}
