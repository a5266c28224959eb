/*
 * Lets the user report another user, who is passed in the launching intent under "user". Pressing
 * report sends the trimmed text from the reason box to /report/report, after rejecting empty input
 * with a toast. The request always uses reason "other" and object type "user", carries the
 * reported user's id, and puts the typed text in "description". ReportUserCallback handles the
 * server's reply.
 */
package com.selrivio.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.selrivio.R;
import com.selrivio.config2.ApiConfig;
import com.selrivio.model.user.User;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.view.YlActivity;

public class ReportUser extends YlActivity implements View.OnClickListener {
	private User reportedUser;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_user);

		Bundle extras = getIntent().getExtras();
		// The extra must hold a User; submitReport reads its id.
		reportedUser = (User) extras.getSerializable("user");

		findViewById(R.id.btn_return).setOnClickListener(this);
		findViewById(R.id.btn_report).setOnClickListener(this);

	}

	public void submitReport() {
		String url = ApiConfig.API_BASE_URL + "/report/report";

		EditText editText = (EditText) findViewById(R.id.edit_reason);
		String reason = editText.getText().toString().trim();
		if (TextUtils.isEmpty(reason)) {
			showToast("请输入举报理由");
		} else {
			RequestParams params = new RequestParams();
			params.put("reason", "other");
			params.put("object_id", reportedUser.id);
			params.put("object_type", "user");
			params.put("description", reason);

			HttpClient2 httpClient = HttpClient2.getInstance(this);
			// Each submit gets the client through HttpClient2.getInstance instead of keeping a
			// field.
			httpClient.post(url, params, new ReportUserCallback(this));
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_report:
			submitReport();
			break;
		}

	}

}
