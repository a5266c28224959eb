/*
 * Success callback for a like request; deal ignores the response content entirely.
 */
package com.selrivio.activity;

import com.selrivio.callback.ResponseHandler;

class LikeTopicCallback extends ResponseHandler {
	LikeTopicHandler handler;

	LikeTopicCallback(LikeTopicHandler handler) {
		this.handler = handler;
	}

	@Override
	public void deal(String content) {
	}
}
