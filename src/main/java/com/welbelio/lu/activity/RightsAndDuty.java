/*
 * Full-screen page without a title bar that loads the terms-of-service web page into a WebView,
 * themed by the night-mode preference, and closes when the got-it button is tapped.
 */
package com.welbelio.lu.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;

import com.welbelio.lu.LuApplication;
import com.welbelio.lu.view.YlActivity;
import com.selrivio.R;

public class RightsAndDuty extends YlActivity implements View.OnClickListener {
	private static final String logTag = "RegisterActivity";
	private static final String termsUrl = "http://www.app.example/terms_of_service.html";
	private WebView webView;
	private Button gotItButton;
	private boolean nightMode;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	// requestWindowFeature has to run before any content is set, which is why it precedes
    	// super.onCreate and setContentView.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        nightMode = ((LuApplication)getApplication()).getBooleanPref("FieldUser", "night_mode", false);
		if(nightMode)
			setTheme(R.style.main_activity_night_mode);
		else setTheme(R.style.main_activity_white_mode);
		setContentView(R.layout.activity_rightsandduty);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		webView = (WebView) findViewById(R.id.wv_rights_and_duty);
		gotItButton = (Button) findViewById(R.id.btn_got_it);
		gotItButton.setOnClickListener(this);
		webView.loadUrl(termsUrl);
		
	}

	@Override
	public void onClick(View arg0) {
		// Only the got-it button registers this listener, so any click ends the activity.
		finish();
	}
	
}
