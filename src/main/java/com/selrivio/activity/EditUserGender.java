/*
 * Shows the user's current gender and lets the user pick a new one, posting it to the user edit
 * endpoint. The "gender" intent extra picks which of three marker buttons becomes visible, with
 * "m" and "f" for the first two and anything else for the default. The male, female and default
 * buttons send "m", "f" or "i" through updateGender. GenderCallback receives the reply along with
 * the chosen code.
 */
package com.selrivio.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.selrivio.R;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.net.data.DataManager;
import com.selrivio.config2.ApiConfig;
import com.selrivio.view.YlActivity;

public class EditUserGender extends YlActivity implements View.OnClickListener {

	Button maleButton;
	Button femaleButton;
	Button maleFoxButton;
	Button femaleFoxButton;
	Button defaultButton;
	Button defaultFoxButton;

	String gender;
	private Handler handler = new Handler();


	private DataManager session;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_usergender);
		
		initViews();

		session=DataManager.getInstance();
	}

	/**
	 * Set in initViews, which onCreate runs before any click can reach updateGender.
	 */
	private HttpClient2 api = null;

	public void initViews() {
		api = HttpClient2.getInstance(this);
		
		// If the intent has no extras, getExtras() returns null and the resulting exception is
		// caught, giving "i". If the extras exist without a "gender" key, gender becomes null
		// instead.
		try {
			gender = (String) getIntent().getExtras().getSerializable("gender");
		} catch (Exception e) {
			gender="i";
		}
		
		maleButton = (Button) findViewById(R.id.rela_set_edit_male);
		maleFoxButton = (Button) findViewById(R.id.rela_set_edit_male_fox);
		femaleButton = (Button) findViewById(R.id.rela_set_edit_female);
		femaleFoxButton = (Button) findViewById(R.id.rela_set_edit_female_fox);
		defaultButton = (Button) findViewById(R.id.rela_set_edit_default);
		defaultFoxButton = (Button) findViewById(R.id.rela_set_edit_default_fox);
		
		// Any value other than "m" or "f", including null and "i", shows the default marker.
		if ("m".equals(gender)) {
			maleFoxButton.setVisibility(View.VISIBLE);
		} else if ("f".equals(gender)) {
			femaleFoxButton.setVisibility(View.VISIBLE);
		} else {
			defaultFoxButton.setVisibility(View.VISIBLE);
		}
		
		
		findViewById(R.id.btn_return).setOnClickListener(this);
		// The marker buttons get no listener, so only these three buttons and the return button
		// respond.
		maleButton.setOnClickListener(this);
		femaleButton.setOnClickListener(this);
		defaultButton.setOnClickListener(this);

	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.rela_set_edit_male:
			updateGender("m");
			break;
		case R.id.rela_set_edit_female:
			updateGender("f");
			break;
		case R.id.rela_set_edit_default:
			updateGender("i");
			break;

		}
	}


	/**
	 * Only the gender field is sent, and the same code is handed to GenderCallback for its
	 * handling of the reply.
	 */
	public void updateGender(String newGender) {
		RequestParams params = new RequestParams();
		 String url = ApiConfig.API_BASE_URL+ "/user/edit";
		params.put("gender", newGender);
		api.post(url, params, new GenderCallback(this, newGender));
	}
}
