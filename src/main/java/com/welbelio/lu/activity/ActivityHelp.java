/*
 * Shows a help page from the web server in a WebView, themed by the user's night-mode setting,
 * with a return button that closes the screen. onCreate picks the theme and inflates the layout,
 * then initWebView wires the button and loads the page.
 */
package com.welbelio.lu.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.selrivio.LuApplication;
import com.selrivio.config2.ApiConfig;
import com.selrivio.view.YlActivity;
import com.selrivio.R;

public class ActivityHelp extends YlActivity implements View.OnClickListener {
	
	public static final String TAG = "ActivityQA";
	
	private boolean nightMode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		nightMode = ((LuApplication)getApplication()).getBoolean("FieldUser", "night_mode", false);
		// The theme must be set before setContentView so the layout inflates with the night or day
		// style; the preference defaults to day.
		if(nightMode) {
			setTheme(R.style.main_activity_night_mode);
		}
		else {
			setTheme(R.style.main_activity_white_mode);
		}
		setContentView(R.layout.activity_help);
		initWebView();
	}
	
	public void initWebView() {
		findViewById(R.id.btn_return).setOnClickListener(this);
		WebView webView = (WebView) findViewById(R.id.web);
		String url = new StringBuilder(ApiConfig.WEB_BASE_URL).append("/mall/secbuy_book.html").toString();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new HelpWebViewClient(this));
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
