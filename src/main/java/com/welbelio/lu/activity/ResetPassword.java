/*
 * Lets the signed-in user change their password, or, when the current username starts with "_",
 * activate a bound account by choosing a real username and password. In that case setupViews
 * relabels the screen, and the first field holds the new username instead of the old password.
 * onClick validates the fields and calls activateBoundUser or changePassword. Both post to
 * ApiConfig.baseUrl endpoints through HttpClient and pass the reply to a callback.
 */
package com.welbelio.lu.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.net.http.HttpClient;
import com.net.http.RequestParams;
import com.welbelio.lu.LuApplication;
import com.welbelio.lu.config.ApiConfig;
import com.welbelio.lu.view.YlActivity;
import com.selrivio.R;

public class ResetPassword extends YlActivity implements View.OnClickListener {

	private EditText oldPasswordEdit;
	private EditText newPasswordEdit;
	private EditText newPasswordAgainEdit;
	private HttpClient requestClient = null;
	private boolean nightMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LuApplication app = (LuApplication) getApplication();
		// The theme comes from the night_mode preference and must be set before setContentView,
		// because the inflated layout takes its styles from the theme active at that point.
		nightMode = app.getBooleanPref("FieldUser", "night_mode", false);
		if (nightMode) {
			setTheme(R.style.main_activity_night_mode);
		} else {
			setTheme(R.style.main_activity_white_mode);
		}

		setContentView(R.layout.activity_reset_password);
		setupViews();
		initViews();
	}

	public void initViews() {
		oldPasswordEdit = (EditText) findViewById(R.id.edit_old_password);
		newPasswordEdit = (EditText) findViewById(R.id.edit_new_password);
		newPasswordAgainEdit = (EditText) findViewById(R.id.edit_new_password_again);
	}

	public void setupViews() {
		requestClient = HttpClient.getInstance(this);
		findViewById(R.id.btn_return).setOnClickListener(this);
		findViewById(R.id.btn_next_step).setOnClickListener(this);
		// A username starting with "_" marks a bound account: the title, an info text and the
		// three field hints switch to username, password and confirm prompts.
		if (LuApplication.currentUser.username.startsWith("_")) {
			Resources res = getResources();
			((TextView) findViewById(R.id.text_title)).setText(res
					.getString(R.string.text_activity_account_1));
			findViewById(R.id.text_info).setVisibility(View.VISIBLE);
			((EditText) findViewById(R.id.edit_old_password)).setHint(res
					.getString(R.string.text_register_name_tip));
			((EditText) findViewById(R.id.edit_new_password)).setHint(res
					.getString(R.string.text_register_pw_tip));
			((EditText) findViewById(R.id.edit_new_password_again)).setHint(res
					.getString(R.string.text_register_pwconfirm_tip));
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_next_step:
			String oldPassword = oldPasswordEdit.getText().toString().trim();
			String newPassword = newPasswordEdit.getText().toString().trim();
			String newPassword2 = newPasswordAgainEdit.getText().toString()
					.trim();
			Resources resource = getResources();
			// The new passwords must match and be 5 to 20 characters. For bound accounts the first
			// field is then checked as a username (4 to 20 characters, starting with a letter, no
			// spaces); otherwise it is checked as a 5-to-20 character password. Each failure moves
			// focus to the failing field.
			if (newPassword.equals(newPassword2)) {
				// oldpasswd is name
				if (newPassword.length() > 20 || newPassword.length() < 5) {
					showToast(resource
							.getString(R.string.text_register_password_hint));
					newPasswordEdit.requestFocus();
					return;
				}

				if (LuApplication.currentUser.username.startsWith("_")) {
					if (!oldPassword.matches("^[^\\s]+$")) {
						showToast(resource
								.getString(R.string.text_register_username_has_space));
						oldPasswordEdit.requestFocus();
						return;
					}
					if (!oldPassword.matches("^[a-zA-Z][a-zA-Z0-9_]{3,19}$")) {
						showToast(resource
								.getString(R.string.text_register_username_hint));
						oldPasswordEdit.requestFocus();
						return;
					}
					activateBoundUser(oldPassword, newPassword);
				} else {
					if (oldPassword.length() > 20 || oldPassword.length() < 5) {
						showToast(resource
								.getString(R.string.text_register_password_hint));
						oldPasswordEdit.requestFocus();
						return;
					}
					changePassword(oldPassword, newPassword);
				}
			} else {
				newPasswordEdit.requestFocus();
				Toast.makeText(
						this,
						getResources().getString(
								R.string.text_two_password_not_same_hint), 1)
						.show();
			}
			break;
		}
	}

	/**
	 * Posts the chosen username and password to activate the bound account; the username is also
	 * passed to ActivateUserCallback.
	 */
	public void activateBoundUser(final String username2,
			final String password1) {
		RequestParams params = new RequestParams();
		String url = ApiConfig.baseUrl + "/user/activate_binded_user";
		params.put("username", username2);
		params.put("password", password1);
		// 调用接口
		requestClient.post(url, params, new ActivateUserCallback(this, username2));
	}

	/**
	 * Sends the new and old passwords in one request; ChangePasswordCallback handles the reply.
	 */
	public void changePassword(String oldPassword, final String newPassword) {
		RequestParams params = new RequestParams();
		String url = ApiConfig.baseUrl + "/user/change_password";
		params.put("password", newPassword);
		params.put("old_password", oldPassword);
		// 调用接口
		requestClient.post(url, params, new ChangePasswordCallback(this));
	}
}
