/*
 * Feedback form. The hint of the extra-info field shows the app version, Android release, device
 * model and network kind. The email area either shows the verified address or asks for one.
 * Submitting checks the text length and then posts it to /feedback/submit. A well-formed email
 * typed in is also posted to /user/edit as a separate request, and results go to callbacks that
 * receive this activity.
 */
package com.selrivio.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.config2.ApiConfig;
import com.selrivio.net.StringUtils;
import com.selrivio.net.UpdateUtil;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.view.YlActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SetFeedBack extends YlActivity implements View.OnClickListener {

	/**
	 * 设备信息
	 */
	private UpdateUtil deviceInfo;
	private EditText contentEdit;
	private HttpClient2 httpClient = null;

	/**
	 * Codes returned by getNetworkType. A connected network that is neither WIFI nor MOBILE gets
	 * -1 instead.
	 */
	public final static int NETWORK_NONE = 0;
	public final static int NETWORK_MOBILE = 3;
	public final static int NETWORK_WIFI = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_feed_back);
		initDeviceInfo();
		contentEdit = (EditText) findViewById(R.id.edit_content);
		initEmail();
		bindClicks();
	}

	/**
	 * 初始化设备信息
	 */
	public void initDeviceInfo() {
		// Stays null for types 0 and -1, so the hint then ends in "null".
		String networkClass = null;
		int networkType = getNetworkType(this);
		switch (networkType) {
		case NETWORK_MOBILE:
			networkClass = "3G";
			break;
		case NETWORK_WIFI:
			networkClass = "WIFI";
			break;
		}
		deviceInfo = new UpdateUtil(this, true);
		String softVerion = deviceInfo.getVersionName();
		String andVerion = Build.VERSION.RELEASE;
		String machineMode = Build.MODEL;
		EditText editAdd = (EditText) findViewById(R.id.edit_add);
		editAdd.setHint(getResources().getString(R.string.text_client_name)
				+ softVerion + ", " + andVerion + ", " + machineMode + ", "
				+ networkClass);
	}

	/**
	 * Compares the active network's type name case-insensitively. Connected WIFI gives 4, MOBILE
	 * gives 3, another connected type gives -1, and no active or no connected network gives 0.
	 */
	public static int getNetworkType(Context context) {
		int netType = NETWORK_NONE;
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
			String typeName = networkInfo.getTypeName();
			if (typeName.equalsIgnoreCase("WIFI")) {
				netType = NETWORK_WIFI;
			} else if (typeName.equalsIgnoreCase("MOBILE")) {
				netType = NETWORK_MOBILE;
			} else {
				// connected through some other kind of network
				netType = -1;
			}
		} else {
			netType = NETWORK_NONE;
		}
		return netType;
	}

	public void initEmail() {
		httpClient = HttpClient2.getInstance(this);
		EditText edit_email = (EditText) findViewById(R.id.edit_email_1);
		TextView text_email_2 = (TextView) findViewById(R.id.text_email_2);

		// LuApplication.currentUser and its email_verified must be set. Only the exact string
		// "true" counts as verified, which hides the email input row and shows the address
		// instead.
		if (LuApplication.currentUser.email_verified.equals("true")) {
			text_email_2.setText(this.getString(R.string.text_feedback_2)
					+ LuApplication.currentUser.email);
			findViewById(R.id.line1).setVisibility(View.GONE);
		} else {
			edit_email.setHint(this.getString(R.string.text_feedback_1));
			findViewById(R.id.text_email_2).setVisibility(View.GONE);
		}
	}

	/**
	 * 注册点击事件
	 */
	public void bindClicks() {
		this.findViewById(R.id.btn_return).setOnClickListener(this);
		this.findViewById(R.id.btn_collect).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_collect:
			// Only an exactly empty text is caught here. Whitespace-only text goes on to the
			// length check in submitFeedback.
			if ("".equals(contentEdit.getText().toString())) {
				showToast(getResources().getString(
						R.string.text_setfeedback1));
			} else {
				submitFeedback(contentEdit.getText().toString());
			}
			break;
		}
	}

	public void submitFeedback(String content) {
		// Content shorter than 10, as measured by StringUtils.getTextLength, is rejected with a toast.
		if (StringUtils.getTextLength(content) < 10) {
			showToast(getString(R.string.text_feedback_3));
		} else {
			// The email is optional. A value that fails isValidEmail, including an empty field, is
			// dropped silently and the feedback is still sent.
			EditText edit_email = (EditText) findViewById(R.id.edit_email_1);
			String email = edit_email.getText().toString().trim();
			if (isValidEmail(email)) {
				updateEmail(email);
			}

			// The feedback post does not wait for the email update, so the two requests run
			// independently.
			RequestParams params = new RequestParams();
			String url = ApiConfig.API_BASE_URL + "/feedback/submit";
			params.put("content", content);
			httpClient.post(url, params, new FeedbackSubmitCallback(this));
		}
	}

	public void updateEmail(String email) {
		RequestParams params = new RequestParams();
		String url = ApiConfig.API_BASE_URL + "/user/edit";
		params.put("email", email);
		httpClient.post(url, params, new FeedbackBindCallback(this));
	}

	public boolean isValidEmail(String email) {
		String strPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(email);
		return m.matches();
	}
}
