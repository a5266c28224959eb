/*
 * Edits the user's intro text and posts it to the user edit endpoint. On the next-step button, the
 * trimmed input is checked in order: unchanged, empty, then a length range in saveIntro. Only
 * input that passes all three checks is sent, and EditUserIntro2 handles the reply. The input
 * field is not prefilled here.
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

public class EditUserIntro extends YlActivity implements View.OnClickListener {

	private Handler handler = new Handler();
	private DataManager session;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_userintro);
		initViews();

		session = DataManager.getInstance();
	}

	/**
	 * Assigned in initViews, which onCreate calls before any click can reach saveIntro.
	 */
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
			String userIntro = ((EditText) findViewById(R.id.edit_userintro)).getText().toString().trim();
			// This check runs before the empty check. If the stored intro is "", an empty input
			// closes the screen instead of showing the toast. LuApplication.currentUser must be
			// non-null here.
			if(userIntro.equals(LuApplication.currentUser.intro)){
				finish();
				break;
			}
			if (userIntro.equals("")) {
				Toast.makeText(this, getResources().getString(R.string.text_toast_input_intro), Toast.LENGTH_SHORT).show();
			} else {
				saveIntro(userIntro);
			}
			break;
		}
	}


	public void saveIntro(String intro) {
		Resources res=getResources();
		int len=StringUtils.getTextLength(intro);
		// Accepted length is 3 to 40 inclusive as counted by StringUtils.getTextLength. For example, 2
		// is rejected and 40 is sent.
		if(len<3){
			showToast(res.getString(R.string.text_intro_1));
			return;
		}
		if(len>40){
			showToast(res.getString(R.string.text_intro_2));
			return;
		}
		RequestParams params = new RequestParams();
		 String url = ApiConfig.API_BASE_URL
		 + "/user/edit";
		params.put("intro", intro);
		// The intro that was sent is passed to EditUserIntro2 along with the activity.
		api.post(url, params, new EditUserIntro2(this, intro));

	}
}
