/*
 * Lets the signed-in user change the bound mobile number. onCreate prefills the phone field from
 * LuApplication.currentUser. The identify button checks that the entry is 11 digits, requests an
 * SMS code and starts a 60-second PhoneCodeTimer that keeps the button disabled. The next-step
 * button posts the number and code to /user/edit. Replies go to PhoneCodeListener and
 * PhoneBindListener, and onDestroy cancels the timer so its ticks stop touching the button once
 * the screen is gone.
 */
package com.selrivio.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.config2.ApiConfig;
import com.selrivio.net.data.DataManager;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.view.YlActivity;

public class EditUserPhone extends YlActivity implements View.OnClickListener {
	private EditText phone;
	private EditText code;
	private Button bt_identify;
	private DataManager session;
	private PhoneCodeTimer timer;
	private Handler handler = new Handler();

	private HttpClient2 apiClient = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_userphone);
		// initViews sets apiClient and bt_identify, and both must exist before any click or timer
		// tick reaches them.
		initViews();

		session = DataManager.getInstance();
		phone = (EditText) findViewById(R.id.edit_userphone);
		code = (EditText) findViewById(R.id.edit_phone_code);

		// 60000 ms in 1000 ms steps gives about 60 ticks; the timer is only built here and is
		// started from the identify click.
		timer = new PhoneCodeTimer(60000, 1000);

		if (!LuApplication.currentUser.mobile.equals("")) {
			phone.setText(LuApplication.currentUser.mobile);
		}
	}

	public void initViews() {
		apiClient = HttpClient2.getInstance(this);

		findViewById(R.id.btn_return).setOnClickListener(this);
		findViewById(R.id.btn_next_step).setOnClickListener(this);
		bt_identify = (Button) findViewById(R.id.btn_identify);
		bt_identify.setOnClickListener(this);
	}

	@Override
	public void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	private void sendSmsCode(String phone) {
		RequestParams params = new RequestParams();
		// The number is appended raw to the query string, and the params object stays empty for
		// this GET.
		String url = ApiConfig.API_BASE_URL + "/util/sms_code" + "?phone="
				+ phone;

		apiClient.get(url, params, new PhoneCodeListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_next_step:
			String num = phone.getText().toString().trim();
			String key = code.getText().toString().trim();
			// Submitting the unchanged number just closes the screen without a request, even when
			// both fields and the stored mobile are all empty.
			if (num.equals(LuApplication.currentUser.mobile)) {
				finish();
			} else {
				if (num.equals("")) {
					Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
				} else if (key.equals("")) {
					Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();

				} else {
					bindPhone(num, key);
				}
			}
			break;
		case R.id.btn_identify:
			if (TextUtils.isEmpty(phone.getText().toString())
					|| !phone.getText().toString().matches("^[\\d]{11}$")) {
				if (TextUtils.isEmpty(phone.getText().toString())) {
					Toast.makeText(this, "电话不能为空", Toast.LENGTH_LONG).show();
				} else {
					showToast("手机号码格式错误");

				}

			} else {

				sendSmsCode(phone.getText().toString());
				// The countdown starts as soon as the request is handed to apiClient, not when the
				// request succeeds.
				timer.start();
			}
			break;
		}
	}

	public void bindPhone(String phone, String key) {
		RequestParams params = new RequestParams();

		String url = ApiConfig.API_BASE_URL + "/user/edit";

		params.put("mobile", phone);
		params.put("sms_code", key);

		apiClient.post(url, params, new PhoneBindListener(this));
	}

	class PhoneCodeTimer extends CountDownTimer {
		public PhoneCodeTimer(long millisInFuture, long countDownInterval) {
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
			// The seconds shown are millisUntilFinished integer-divided by 1000, so 59500 ms shows
			// 59; onFinish later restores the clickable look.
			bt_identify.setText("重新发送(" + millisUntilFinished / 1000 + "秒)");
		}
	}

}
