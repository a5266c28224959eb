/*
 * Full-screen page without a title bar that loads the terms of service into a WebView and closes
 * when its button is pressed.
 */
package com.selrivio.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;

import com.selrivio.R;
import com.selrivio.view.YlActivity;

public class RightsAndDuty extends YlActivity implements OnClickListener {

	private static final String TAG = "RegisterActivity";

	private static final String termsUrl = "http://www.terms.example/terms_of_service.html";
	private WebView webView;
	private Button gotItButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rightsandduty);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		webView = (WebView) findViewById(R.id.wv_rights_and_duty);
		gotItButton = (Button) findViewById(R.id.btn_got_it);
		gotItButton.setOnClickListener(this);
		webView.loadUrl(termsUrl);
		
	}

	@Override
	public void onClick(View v) {
		// Only gotItButton is registered, so every click that reaches here closes the page.
		finish();
	}

}
