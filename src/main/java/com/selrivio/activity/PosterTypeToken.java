/*
 * Gson TypeToken subclass whose getType yields Poster, which CommentPostCallback uses to parse the
 * newly posted reply.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.topic.Poster;

// Poster类型令牌：JSON 转换的类型
class PosterTypeToken extends TypeToken<Poster> {
	CommentPostCallback callback;

	PosterTypeToken(CommentPostCallback callback) {
		this.callback = callback;
	}
}
