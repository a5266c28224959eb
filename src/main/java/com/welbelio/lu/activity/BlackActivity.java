/*
 * Shows the activity_black layout and does nothing else.
 */
package com.welbelio.lu.activity;

import android.app.Activity;
import android.os.Bundle;

import com.selrivio.R;

public class BlackActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_black);
	}
}
