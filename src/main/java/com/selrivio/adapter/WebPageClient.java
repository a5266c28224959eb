package com.selrivio.adapter;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;

/**
 * Keeps the links of the page shown by a WebPageAdapter inside its own WebView.
 */
class WebPageClient extends WebViewClient {

	// The WebPageAdapter whose page this client serves.
	final BaseAdapter adapter;

	WebPageClient(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
