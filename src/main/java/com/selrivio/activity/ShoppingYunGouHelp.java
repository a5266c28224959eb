/*
 * Shows the cloud-purchase introduction page from the API server in a JavaScript-enabled WebView,
 * with navigation handled by CloudIntroWebViewClient, and closes on the return button.
 */
package com.selrivio.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.config2.ApiConfig;
import com.selrivio.view.YlActivity;

public class ShoppingYunGouHelp extends YlActivity implements View.OnClickListener {

	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the activity_qa layout; only the title text differs.
		setContentView(R.layout.activity_qa);

		titleView = (TextView) findViewById(R.id.text_title);
		titleView.setText("了解云购");
		initWebView();
	}

	public void initWebView() {
		findViewById(R.id.btn_return).setOnClickListener(this);
		WebView webView = (WebView) findViewById(R.id.web);
		String url = ApiConfig.API_BASE_URL + "/webapp/mall/cloud_intro.html";
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new CloudIntroWebViewClient(ShoppingYunGouHelp.this));
		webView.requestFocus();
		webView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_return:
				finish();
				break;
			default:
				break;
		}
	}

}
