/*
 * Second step of password recovery. The "who" extra names the account, and a 60-second
 * FindCodeTimer starts at once, so the resend button begins disabled. The resend button asks
 * /user/get_back_password_token again and restarts the countdown. The next-step button checks the
 * two password fields and the code locally, then posts the token and password to
 * /user/get_back_password, with replies handled by FindCodeListener and PasswordResetListener.
 */
package com.selrivio.activity;

import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selrivio.R;
import com.selrivio.config2.ApiConfig;
import com.selrivio.net.data.DataManager;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.view.YlActivity;

public class FindCode extends YlActivity implements View.OnClickListener {
	private EditText pwd;
	private EditText pwdTwo;
	private EditText code;
	private Button bt_identify;

	private DataManager session;
	private FindCodeTimer timer;
	private HttpClient2 apiClient = null;
	private String targetUser = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_code);

		// getExtras() is dereferenced directly, so the activity must be started with extras
		// holding a "who" string; the value is sent URL-encoded on each resend.
		targetUser = getIntent().getExtras().getString("who");

		initViews();
		startCountdown();
	}

	private void startCountdown() {
		session = DataManager.getInstance();
		// Because this runs from onCreate, the timer already exists before onClick can call
		// timer.start().
		timer = new FindCodeTimer(60000, 1000);
		timer.start();
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	public void initViews() {
		apiClient = HttpClient2.getInstance(this);

		findViewById(R.id.btn_return).setOnClickListener(this);
		findViewById(R.id.btn_next_step).setOnClickListener(this);
		code = (EditText) findViewById(R.id.edit_code);
		bt_identify = (Button) findViewById(R.id.btn_identify);
		bt_identify.setOnClickListener(this);

		pwd = (EditText) findViewById(R.id.edit_pwd1);
		pwdTwo = (EditText) findViewById(R.id.edit_pwd2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;

		case R.id.btn_next_step:
			resetPassword();
			break;

		case R.id.btn_identify:
			requestToken();
			timer.start();
			break;
		}
	}

	/**
	 * 请求Token
	 */
	public void requestToken() {
		RequestParams p = new RequestParams();
		String api = ApiConfig.API_BASE_URL + "/user/get_back_password_token"
				+ "?who=" + Uri.encode(targetUser);

		apiClient.get(api, p, new FindCodeListener(this));
	}

	/**
	 * 重置密码
	 */
	public void resetPassword() {
		String pwd1 = pwd.getText().toString().trim();
		String pwd2 = pwdTwo.getText().toString().trim();
		String token = code.getText().toString().trim();
		Resources resources = getResources();

		// Checks run in this order: matching passwords, then a non-empty code, then a length of 5
		// to 20 after trimming. Two empty password fields pass the first check and, with a code
		// entered, fail the length check at 0.
		if (!pwd1.equals(pwd2)) {
			showToast(resources
					.getString(R.string.text_two_password_not_same_hint));
			return;
		} else if (token.equals("")) {
			showToast("请输入验证码");
			return;
		} else if (pwd1.length() > 20 || pwd1.length() < 5) {
			showToast(resources.getString(R.string.text_register_password_hint));
			return;
		} else {
			RequestParams p = new RequestParams();
			String api = ApiConfig.API_BASE_URL + "/user/get_back_password";

			p.put("token", token);
			p.put("password", pwd1);

			apiClient.post(api, p, new PasswordResetListener(this));
		}
	}

	class FindCodeTimer extends CountDownTimer {
		public FindCodeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			bt_identify.setTextColor(Color.parseColor("#ffffff"));
			bt_identify.setText("重新验证");
			bt_identify.setClickable(true);
			bt_identify.setBackgroundResource(R.drawable.bg_btn_account_now);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			bt_identify.setClickable(false);
			bt_identify.setBackgroundResource(R.color.transparent);
			bt_identify.setTextColor(Color.parseColor("#aeaeae"));
			// A tick at 30400 ms shows 30 seconds, and the button stays unclickable until
			// onFinish.
			bt_identify.setText("重新发送(" + millisUntilFinished / 1000 + "秒)");
		}
	}
}
