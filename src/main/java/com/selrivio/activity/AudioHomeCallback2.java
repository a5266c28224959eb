/*
 * HTTP callback for an AudioHome request that only logs "success" under the tag test when the
 * request succeeds. Start, failure and finish do nothing.
 */
package com.selrivio.activity;

import android.util.Log;

import com.selrivio.net.http.HttpResponseHandler;

class AudioHomeCallback2 extends HttpResponseHandler{
	AudioHomeCallback2(AudioHome audioHome) {
		owner = audioHome;
	}

	final AudioHome owner;

	@Override
	public void onStart()
	{
	}

	@Override
	public void onSuccess(int errorCode, final String result)
	{
		Log.d("test", "success");
	}

	@Override
	public void onFailure(int errorCode, String errorMessage, Throwable t)
	{

	}

	@Override
	public void onFinish()
	{
	}
}
