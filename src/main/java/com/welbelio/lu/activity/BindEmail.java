/*
 * Lets the user enter an email address, checks it with a regular expression and posts it to the
 * user edit endpoint; on start it also requests the current user's info. initViews must run before
 * loadUserInfo because it creates the HTTP client that both requests use. Responses go to
 * UserInfoCallback and EmailEditCallback.
 */
package com.welbelio.lu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.common.data.DataManager;
import com.common.http.HttpClient;
import com.common.http.RequestParams;
import com.welbelio.lu.LuApplication;
import com.welbelio.lu.config.ApiConfig;
import com.welbelio.lu.view.YlActivity;
import com.selrivio.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 绑定邮箱页面
 */
public class BindEmail extends YlActivity implements View.OnClickListener {

	private EditText emailInput;
	private DataManager dataManager;
	private Handler handler = new Handler();
	private boolean nightMode;
	private HttpClient requester = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置主题
		nightMode = ((LuApplication) getApplication()).getBooleanPref(
				"FieldUser", "night_mode", false);
		if (nightMode) {
			setTheme(R.style.main_activity_night_mode);
		} else {
			setTheme(R.style.main_activity_white_mode);
		}
		setContentView(R.layout.activity_bind_email);
		initViews();

		dataManager = DataManager.getInstance();
		emailInput = (EditText) findViewById(R.id.edit_bind_email);
		// 加载个人信息
		loadUserInfo();
	}

	/**
	 * 初始化控件
	 */
	public void initViews() {
		requester = HttpClient.getInstance(this);
		// 设置监听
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
			// Input is trimmed before the check, so surrounding spaces neither fail validation nor
			// get sent.
			String email = emailInput.getText().toString().trim();
			if (isValidEmail(email)) {
				submitEmail(email);
			} else {
				Toast.makeText(this,
						getResources()
								.getString(R.string.text_email_wrong_format_hint),
						Toast.LENGTH_SHORT).show();
			}

			break;

		default:
			break;
		}
	}

	/**
	 * 获取用户信息
	 */
	public void loadUserInfo() {
		RequestParams params = new RequestParams();
		// The user id comes from LuApplication.currentUser, which must already be set when this
		// page opens.
		String url = ApiConfig.baseUrl + "/user/info" + "?id=" + LuApplication.currentUser.id;

		requester.get(url, params, new UserInfoCallback(this));
	}

	/**
	 * 提交e-mail
	 * 
	 * @param email
	 */
	public void submitEmail(String email) {
		RequestParams params = new RequestParams();
		String url = ApiConfig.baseUrl + "/user/edit";

		// Only the email field is posted.
		params.put("email", email);
		requester.post(url, params, new EmailEditCallback(this));
	}

	/**
	 * 判定email格式是否正确
	 * 
	 * @param email
	 * @return
	 */
	public boolean isValidEmail(String email) {
		boolean tag = true;
		final String pattern1 = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		final Pattern pattern = Pattern.compile(pattern1);
		final Matcher mat = pattern.matcher(email);
		if (!mat.matches()) {
			tag = false;
		}
		return tag;
	}
}
