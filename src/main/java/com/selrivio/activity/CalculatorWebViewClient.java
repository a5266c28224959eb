package com.selrivio.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of the calculation page shown by ShoppingYunGouCalculatorDetail inside its own WebView.
 */
class CalculatorWebViewClient extends WebViewClient {

	// The ShoppingYunGouCalculatorDetail whose page this client serves.
	final ShoppingYunGouCalculatorDetail activity;

	CalculatorWebViewClient(ShoppingYunGouCalculatorDetail activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
