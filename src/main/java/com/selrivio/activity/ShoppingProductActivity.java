package com.selrivio.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.selrivio.R;
import com.selrivio.view.YlActivity;

/**
 * Shows the details page of a goods sold on another platform: the "url" extra is loaded into the
 * page's WebView.
 */
public class ShoppingProductActivity extends YlActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qa);
		findViewById(R.id.btn_return).setOnClickListener(this);
		WebView web = (WebView) findViewById(R.id.web);
		web.getSettings().setJavaScriptEnabled(true);
		web.requestFocus();
		web.loadUrl(getIntent().getExtras().getString("url"));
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
