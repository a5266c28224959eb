/*
 * Shows the FAQ page from the web base URL in a WebView with JavaScript enabled. Navigation is
 * handled by FaqWebViewClient, and the return button closes the page.
 */
package com.selrivio.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.selrivio.R;
import com.selrivio.config2.ApiConfig;
import com.selrivio.view.YlActivity;

public class ActivityQA extends YlActivity implements View.OnClickListener {
	public static final String TAG = "ActivityQA";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qa);
		loadFaqPage();
	}

	/**
	 * 加载常见问题主页
	 */
	public void loadFaqPage() {
		findViewById(R.id.btn_return).setOnClickListener(this);
		WebView web = (WebView) findViewById(R.id.web);
		String URL = ApiConfig.WWW_BASE_URL + "/faq.html";
		// JavaScript is turned on before loading so the page's scripts run.
		web.getSettings().setJavaScriptEnabled(true);
		web.setWebViewClient(new FaqWebViewClient(this));
		web.requestFocus();
		web.loadUrl(URL);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_return:
				finish();
				break;
		}
	}

}
