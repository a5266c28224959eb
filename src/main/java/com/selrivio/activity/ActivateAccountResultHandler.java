/*
 * Handles a successful activation body: it toasts the success text, records the username on
 * LuApplication.currentUser, and closes ResetPassword with result code 300.
 */
package com.selrivio.activity;

import android.widget.Toast;

import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.callback.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class ActivateAccountResultHandler extends ResponseHandler {

	private final String username;
	final ActivateAccountCallback activateCallback;

	ActivateAccountResultHandler(ActivateAccountCallback activateCallback,
			String username) {
		this.activateCallback = activateCallback;
		this.username = username;
	}

	@Override
	public void deal(String responseString) {
		try {
			JSONObject jsonObject = new JSONObject(responseString);
			// The value is discarded, but a missing message key throws JSONException here, which
			// skips the toast, the username update and finish.
			jsonObject.getString("message");
			String promptText = activateCallback.resetPassword.getResources().getString(
					R.string.text_activate_success);
			Toast.makeText(activateCallback.resetPassword,
					promptText, Toast.LENGTH_LONG).show();
			LuApplication.currentUser.username = username;
			// Set before finish so the calling screen receives code 300.
			activateCallback.resetPassword.setResult(300);
			activateCallback.resetPassword.finish();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
