/*
 * Confirms a successful password reset with a long toast of text_edit_password_success and closes
 * ResetPassword, without setting a result code.
 */
package com.selrivio.activity;

import android.widget.Toast;

import com.selrivio.R;
import com.selrivio.callback.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class ResetPasswordResultHandler extends ResponseHandler {

	final ResetPasswordCallback resetPasswordCallback;

	ResetPasswordResultHandler(ResetPasswordCallback resetPasswordCallback) {
		this.resetPasswordCallback = resetPasswordCallback;
	}

	@Override
	public void deal(String responseContent) {
		try {
			JSONObject jsonObject = new JSONObject(responseContent);
			// The value is unused, yet a missing message key throws JSONException here, so no
			// toast is shown and the screen stays open.
			jsonObject.getString("message");
			String promptText = resetPasswordCallback.resetPassword.getResources().getString(
					R.string.text_edit_password_success);
			Toast.makeText(resetPasswordCallback.resetPassword,
					promptText, Toast.LENGTH_LONG).show();
			resetPasswordCallback.resetPassword.finish();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
