/*
 * Reading-settings screen that applies the night or day theme from the stored night_mode flag and
 * offers only a back button, which closes it.
 */
package com.welbelio.lu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.selrivio.LuApplication;
import com.selrivio.R;

public class ReadSetting extends Activity implements View.OnClickListener  {
	
	private boolean nightMode;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	
		nightMode = ((LuApplication) getApplication()).getBoolean(
				"FieldUser", "night_mode", false);
		
		// setTheme runs before setContentView so the layout is inflated with the chosen theme.
		if (nightMode) {
			setTheme(R.style.main_activity_night_mode);
		} else {
			setTheme(R.style.main_activity_white_mode);
		}
		setContentView(R.layout.activity_read_setting);
		initViews();
	}
	public void initViews() {
		findViewById(R.id.btn_return).setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:					
			this.finish();	
			break;
		default:
			break;
		}
		
	}

}
