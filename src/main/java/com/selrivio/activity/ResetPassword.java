/*
 * Screen that either changes the current user's password or, when the username starts with "_",
 * lets that account pick a real username and password. In onCreate, setupViews runs first: it gets
 * the HTTP client, wires the buttons and relabels the form for the "_" case. Then initViews looks
 * up the three fields. On next step, onClick checks the new password pair and then the first
 * field, whose meaning depends on the mode. It then calls either activateBindedUser or
 * changePassword, each posting to its own endpoint with its own callback.
 */
package com.selrivio.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.config2.ApiConfig;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.view.YlActivity;

/**
 * 重设密码的Activity
 * 
 */
public class ResetPassword extends YlActivity implements View.OnClickListener {

	private EditText oldPasswordEdit;
	private EditText newPasswordEdit;
	private EditText newPasswordAgainEdit;
	private HttpClient2 httpClient = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_password);

		this.setupViews();
		this.initViews();
	}

	public void initViews() {
		oldPasswordEdit = (EditText) findViewById(R.id.edit_old_password);
		newPasswordEdit = (EditText) findViewById(R.id.edit_new_password);
		newPasswordAgainEdit = (EditText) findViewById(R.id.edit_new_password_again);
	}

	public void setupViews() {
		httpClient = HttpClient2.getInstance(this);

		findViewById(R.id.btn_return).setOnClickListener(this);
		findViewById(R.id.btn_next_step).setOnClickListener(this);

		// For "_" accounts the first field is reused as the new username, so only its hint
		// changes, while its view id and field stay the same.
		if (LuApplication.currentUser.username.startsWith("_")) {
			// 特殊处理
			Resources resources = getResources();
			((TextView) findViewById(R.id.text_title))
					.setText(resources
							.getString(R.string.text_activity_account_1));
			findViewById(R.id.text_info).setVisibility(View.VISIBLE);
			((EditText) findViewById(R.id.edit_old_password))
					.setHint(resources
							.getString(R.string.text_register_name_tip));
			((EditText) findViewById(R.id.edit_new_password))
					.setHint(resources.getString(R.string.text_register_pw_tip));
			((EditText) findViewById(R.id.edit_new_password_again))
					.setHint(resources
							.getString(R.string.text_register_pwconfirm_tip));
		}

	}

	@Override
	public void onClick(View v) {
		Resources resources = getResources();
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_next_step:

			String oldPassword = oldPasswordEdit.getText().toString().trim();
			String newPassword1 = newPasswordEdit.getText().toString().trim();
			String newPassword2 = newPasswordAgainEdit.getText().toString()
					.trim();

			// The new passwords are checked first (they must match and be 5 to 20 characters),
			// then the first field; each failure focuses the offending field.
			if (!newPassword1.equals(newPassword2)) {
				newPasswordEdit.requestFocus();
				Toast.makeText(
						this,
						getResources().getString(
								R.string.text_two_password_not_same_hint),
						Toast.LENGTH_LONG).show();
			} else if (newPassword1.length() > 20 || newPassword1.length() < 5) {
				showToast(resources
						.getString(R.string.text_register_password_hint));
				newPasswordEdit.requestFocus();
			} else {
				// In "_" mode the first field must meet the username rules: a letter followed by 3
				// to 19 letters, digits or underscores, e.g. "a_bc" passes and "1abc" fails.
				if (LuApplication.currentUser.username.startsWith("_")) {
					if (oldPassword.matches("^[^\\s]+$") == false) {
						showToast(resources
								.getString(R.string.text_register_username_has_space));
						oldPasswordEdit.requestFocus();
					} else if (oldPassword.matches("^[a-zA-Z][a-zA-Z0-9_]{3,19}$") == false) {
						showToast(resources
								.getString(R.string.text_register_username_hint));
						oldPasswordEdit.requestFocus();
					} else {
						activateBindedUser(oldPassword, newPassword1);
					}
				} else {
					// In normal mode the old password only needs a length of 5 to 20 characters
					// before the server checks it.
					if (oldPassword.length() > 20 || oldPassword.length() < 5) {
						showToast(resources
								.getString(R.string.text_register_password_hint));
						oldPasswordEdit.requestFocus();
					} else {
						changePassword(oldPassword, newPassword1);
					}
				}
			}

			break;
		}
	}

	/**
	 * Posts the chosen username and password to /user/activate_binded_user and passes the username
	 * to the callback as well.
	 */
	public void activateBindedUser(String username, String password) {
		RequestParams params = new RequestParams();
		String url = ApiConfig.API_BASE_URL + "/user/activate_binded_user";
		params.put("username", username);
		params.put("password", password);
		httpClient.post(url, params, new ActivateAccountCallback(this, username));
	}

	/**
	 * Sends the new password as "password" and the current one as "old_password";
	 * ResetPasswordCallback handles the reply.
	 */
	public void changePassword(String oldPassword, String newPassword) {
		RequestParams params = new RequestParams();
		String url = ApiConfig.API_BASE_URL + "/user/change_password";
		params.put("password", newPassword);
		params.put("old_password", oldPassword);
		httpClient.post(url, params, new ResetPasswordCallback(this));
	}

}
