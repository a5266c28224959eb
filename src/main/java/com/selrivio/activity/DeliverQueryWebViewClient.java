package com.selrivio.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of the delivery query page shown by ActivityQuery inside its own WebView.
 */
class DeliverQueryWebViewClient extends WebViewClient {

	// The ActivityQuery whose page this client serves.
	final ActivityQuery activity;

	DeliverQueryWebViewClient(ActivityQuery activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
