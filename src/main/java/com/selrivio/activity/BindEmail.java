/*
 * Lets the signed-in user bind an email address. onCreate wires the buttons, looks up the input
 * field and requests /user/info for the current user. The next-step button checks the trimmed
 * input with isValidEmail and posts it to /user/edit; an invalid address only shows a toast.
 * Replies go to BindEmailUserInfoCallback and BindEmailCallback.
 */
package com.selrivio.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.config2.ApiConfig;
import com.selrivio.net.data.DataManager;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.view.YlActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BindEmail extends YlActivity implements View.OnClickListener {

	private HttpClient2 httpClient = null;
	private DataManager dataCenter;
	private EditText emailInput;
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_email);
		initViews();
		dataCenter = DataManager.getInstance();
		emailInput = (EditText) findViewById(R.id.edit_bind_email);
		loadUserInfo();
	}

	public void initViews() {
		httpClient = HttpClient2.getInstance(this);
		findViewById(R.id.btn_return).setOnClickListener(this);
		findViewById(R.id.btn_next_step).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_next_step:
			// Trimmed so that leading or trailing spaces do not fail the pattern.
			String emailInputed = emailInput.getText().toString().trim();
			if (isValidEmail(emailInputed)) {
				submitEmail(emailInputed);
			} else {
				Toast.makeText(this,
						getResources().getString(R.string.text_email_wrong_format_hint),
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * 取用户信息
	 */
	public void loadUserInfo() {
		RequestParams params = new RequestParams();
		String url = new StringBuilder(String.valueOf(ApiConfig.API_BASE_URL))
				.append("/user/info").append("?id=").append(LuApplication.currentUser.id).toString();
		httpClient.get(url, params, new BindEmailUserInfoCallback(this));
	}

	public void submitEmail(String userEmail) {
		RequestParams params = new RequestParams();
		String url = new StringBuilder(String.valueOf(ApiConfig.API_BASE_URL))
				.append("/user/edit").toString();
		params.put("email", userEmail);
		httpClient.post(url, params, new BindEmailCallback(this));
	}

	public boolean isValidEmail(String email) {
		Pattern pattern = Pattern
				.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
		Matcher mc = pattern.matcher(email);
		return mc.matches();
	}
}
