package com.selrivio.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of the goods detail page shown by ProductReviews inside its own WebView.
 */
class DetailWebViewClient extends WebViewClient {

	// The ProductReviews whose page this client serves.
	final ProductReviews activity;

	DetailWebViewClient(ProductReviews activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
