package com.selrivio.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of the cloud-buy intro page shown by ShoppingYunGouHelp inside its own WebView.
 */
class CloudIntroWebViewClient extends WebViewClient {

	// The ShoppingYunGouHelp whose page this client serves.
	final ShoppingYunGouHelp activity;

	CloudIntroWebViewClient(ShoppingYunGouHelp activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
