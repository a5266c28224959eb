package com.selrivio.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of the FAQ page shown by ActivityQA inside its own WebView.
 */
class FaqWebViewClient extends WebViewClient {

	// The ActivityQA whose page this client serves.
	final ActivityQA activity;

	FaqWebViewClient(ActivityQA activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
