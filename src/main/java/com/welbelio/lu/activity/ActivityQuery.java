/*
 * Shows delivery-tracking information for one shipment in a WebView, building the page address
 * from the "deliverId" extra of the launching intent. onCreate must read that extra before calling
 * initWebView, since the URL is built from the field.
 */
package com.welbelio.lu.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.welbelio.lu.LuApplication;
import com.welbelio.lu.config.ApiConfig;
import com.welbelio.lu.view.YlActivity;
import com.selrivio.R;

public class ActivityQuery extends YlActivity implements View.OnClickListener {
	
	public static final String TAG = "ActivityQA";
	
	private String deliverId = "";
	
	private boolean nightMode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		nightMode = ((LuApplication)getApplication()).getBooleanPref("FieldUser", "night_mode", false);
		if(nightMode) {
			setTheme(R.style.main_activity_night_mode);
		}
		else {
			setTheme(R.style.main_activity_white_mode);
		}
		setContentView(R.layout.activity_query);
		// Throws if the intent carries no extras; a missing key gives null, which StringBuilder
		// appends as the text "null".
		deliverId = getIntent().getExtras().getString("deliverId");
		
		initWebView();
	}
	
	public void initWebView() {
		findViewById(R.id.btn_return).setOnClickListener(this);
		WebView webView = (WebView) findViewById(R.id.web);
		// For deliverId "123" this yields WEB_BASE_URL + "/deliver_info?deliver_id=123".
		String url = new StringBuilder(ApiConfig.WEB_BASE_URL)
				.append("/deliver_info?deliver_id=")
				.append(deliverId).toString();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new QueryWebViewClient(this));
		
		webView.requestFocus();
		webView.loadUrl(url);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		}
	}
}
