/*
 * Shows shipment tracking for one delivery in a WebView. The deliverId extra is appended to the
 * tracking URL, JavaScript is enabled, DeliverQueryWebViewClient handles navigation, and the
 * return button closes the page.
 */
package com.selrivio.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.selrivio.R;
import com.selrivio.config2.ApiConfig;
import com.selrivio.view.YlActivity;

public class ActivityQuery extends YlActivity implements View.OnClickListener {
	public static final String TAG = "ActivityQA";

	private String deliverId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_query);
		// Throws if the intent has no extras; a missing key makes deliverId null.
		deliverId = getIntent().getExtras().getString("deliverId");
		loadQueryPage();
	}

	/**
	 * 加载物流信息查询
	 */

	public void loadQueryPage() {
		findViewById(R.id.btn_return).setOnClickListener(this);
		WebView web = (WebView) findViewById(R.id.web);
		// deliverId is concatenated without URL encoding, and null becomes the text "null".
		String URL = ApiConfig.WEB_BASE_URL + "/deliver_info?deliver_id=" + deliverId;
		web.getSettings().setJavaScriptEnabled(true);
		web.setWebViewClient(new DeliverQueryWebViewClient(this));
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
