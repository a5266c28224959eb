/*
 * Linkify transform that logs each matched link text. It then returns the whole match as the URL
 * and ignores the url argument.
 */
package com.zaltetro.lib.ui.adapter;

import android.text.util.Linkify;

import java.util.regex.Matcher;

import com.zaltetro.lib.util.LogUtil;

class UrlTransformFilter implements Linkify.TransformFilter {
	final ChatMessageAdapter chat;
	
	UrlTransformFilter(ChatMessageAdapter chat) {
		this.chat = chat;
	}
	
	@Override
	public String transformUrl(Matcher match, String url) {
		LogUtil.log(match.group(0));
		return match.group(0);
	}
}
