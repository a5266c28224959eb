/*
 * First step of password recovery: the entered account is sent to /user/get_back_password_token,
 * and ForgotPasswordListener receives the reply along with the account text.
 */
package com.selrivio.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.selrivio.R;
import com.selrivio.config2.ApiConfig;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.view.YlActivity;

/**
 * 忘记密码
 */
public class ForgotPassword extends YlActivity implements View.OnClickListener {
	private EditText accountInput;
	private HttpClient2 apiClient = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgot_password);
		initViews();
	}

	/**
	 * 初始化、绑定事件
	 */
	public void initViews() {
		// initViews runs from onCreate, so apiClient is set before any click can reach
		// requestResetToken.
		apiClient = HttpClient2.getInstance(this);

		findViewById(R.id.btn_return).setOnClickListener(this);
		findViewById(R.id.btn_next_step).setOnClickListener(this);
		accountInput = (EditText) findViewById(R.id.edit_forgot_password);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_next_step:
			// The field is not checked here, so an empty entry is sent as an empty "who" value.
			this.requestResetToken();
			break;

		}
	}

	/**
	 * 请求重置Token
	 */
	public void requestResetToken() {
		RequestParams p = new RequestParams();
		// The untrimmed text, URL-encoded, goes into the query as "who". The raw value is handed to the
		// listener for the next step.
		String account = accountInput.getText().toString();

		String api = ApiConfig.API_BASE_URL + "/user/get_back_password_token"
				+ "?who=" + Uri.encode(account);
		apiClient.get(api, p, new ForgotPasswordListener(this, account));
	}
}
