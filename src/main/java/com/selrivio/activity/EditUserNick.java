/*
 * Edits the user's nickname and posts it to the user edit endpoint. The field is prefilled with
 * the current nick. On the next-step button, unchanged text closes the screen and empty text shows
 * a toast; otherwise saveNick checks the length and sends the nick, with NickEditListener handling
 * the reply.
 */
package com.selrivio.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.config2.ApiConfig;
import com.selrivio.net.StringUtils;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.net.data.DataManager;
import com.selrivio.view.YlActivity;

public class EditUserNick extends YlActivity implements View.OnClickListener {
	private Handler handler = new Handler();
	private DataManager session;
	private EditText nickInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_usernick);
		initViews();
		session = DataManager.getInstance();
		nickInput = (EditText) findViewById(R.id.edit_usernick);
		// LuApplication.currentUser and its nick must be non-null here, since equals is called on
		// the nick. An empty nick leaves the field blank.
		if (!LuApplication.currentUser.nick.equals("")) {
			nickInput.setText(LuApplication.currentUser.nick);
		}
	}

	private HttpClient2 api = null;

	public void initViews() {
		api = HttpClient2.getInstance(this);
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
			// nickInput is assigned in onCreate after initViews, so it is set before the user can
			// click.
			String userNick = nickInput.getText().toString().trim();
			// Because the field is prefilled, pressing next without editing matches the stored
			// nick and closes the screen without a request.
			if (userNick.equals(LuApplication.currentUser.nick)) {
				finish();
				break;
			}

			if (userNick.equals("")) {
				Toast.makeText(this, getResources().getString(R.string.text_toast_input_nick), Toast.LENGTH_SHORT).show();
			} else {
				saveNick(userNick);
			}
			break;
		}
	}

	public void saveNick(String nick) {
		int len = StringUtils.getTextLength(nick);
		Resources res=getResources();
		// Accepted length is 4 to 14 inclusive as counted by StringUtils.getTextLength. For example, 3
		// is rejected and 14 is sent.
		if (len < 4) {
			showToast(res.getString(R.string.text_nick_1));
		} else if (len > 14) {
			showToast(res.getString(R.string.text_nick_2));
		} else {
			RequestParams params = new RequestParams();
			 String url = ApiConfig.API_BASE_URL
			 + "/user/edit";
			params.put("nick", nick);

			// The submitted nick is passed to NickEditListener together with the activity.
			api.post(url, params, new NickEditListener(this,nick));
		}

	}

	
}
