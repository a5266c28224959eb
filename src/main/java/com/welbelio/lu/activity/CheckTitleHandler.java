/*
 * Shows a progress dialog around the title check request. When ResponseDispatcher passes the
 * success body on, it builds a Bundle with the title and, if one was picked, the star, then starts
 * GroupCreateNew2 with it. A failure shows the error message as a toast and drops the dialog.
 */
package com.welbelio.lu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.selrivio.R;
import com.selrivio.callback.ResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;

/**
 * Result of GroupCreateNew's /group/check_title: a title the server accepts leads on to the next
 * step, GroupCreateNew2, with the title and the optional star.
 */
class CheckTitleHandler extends HttpResponseHandler {

	final GroupCreateNew activity;

	CheckTitleHandler(GroupCreateNew activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.showProgressDialog();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content, activity, new ResponseHandler() {
			@Override
			public void deal(String response) {
				Bundle data = new Bundle();
				// The title is read from edit_group_name again when the answer arrives, not
				// captured when the request went out, so an edit made meanwhile is what
				// GroupCreateNew2 receives.
				data.putString("title", ((EditText) activity.findViewById(R.id.edit_group_name)).getText().toString());
				// The star extra is left out entirely when none was picked, so the next screen
				// must cope with it missing.
				if (activity.star != null) {
					data.putSerializable("star", activity.star);
				}
				Intent intent = new Intent(activity, GroupCreateNew2.class);
				intent.putExtras(data);
				activity.startActivity(intent);
			}
		});
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		activity.showToast(error.getMessage());
		activity.removeProgressDialog();
	}

	@Override
	public void onFinish() {
		activity.removeProgressDialog();
	}
}
