/*
 * Message settings screen: onCreate inflates the layout, and initViews sets the mention row text
 * and wires the return button, which onClick handles by finishing the activity.
 */
package com.selrivio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.view.MySwitch;
import com.selrivio.view.YlActivity;

public class SetMsg extends YlActivity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_msg);
		
		initViews();
		
		
	}
	
	public void initViews(){
		TextView tv = (TextView) findViewById(R.id.text_set_msg_at);
		tv.setText("@我的");
		findViewById(R.id.btn_return).setOnClickListener(this);
		
		MySwitch ms = (MySwitch) findViewById(R.id.status_switch_push);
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
