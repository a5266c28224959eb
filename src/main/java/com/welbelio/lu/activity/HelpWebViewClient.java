package com.welbelio.lu.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of the help page shown by ActivityHelp inside its own WebView.
 */
class HelpWebViewClient extends WebViewClient {

	// The ActivityHelp whose page this client serves.
	final ActivityHelp activity;

	HelpWebViewClient(ActivityHelp activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
