/*
 * Drives a reward dialog with three mutually exclusive amount checkboxes and OK and cancel
 * buttons. OK maps the checked box to 1, 2 or 5, and sendReward posts that amount for the post ID.
 * RewardCallback and RewardResultHandler read the package-visible activity, dialog and cacheKey
 * fields to update the UI and the cache.
 */
package com.selrivio.reward;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.selrivio.R;
import com.selrivio.config2.ApiConfig;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.view.YlActivity;

public class RewardDialog implements View.OnClickListener
		, CompoundButton.OnCheckedChangeListener {
	private CheckBox[] checkBoxes;
	YlActivity activity;
	private String postId;
	String cacheKey = "";
	private Button okButton;
	private Button cancelButton;
	Dialog dialog;

	public RewardDialog(YlActivity act, String postId
			, View contentView, Dialog dialog, String cacheKey) {
		this.activity = act;
		this.postId = postId;
		this.cacheKey = cacheKey;
		this.dialog = dialog;

		// With no content view, nothing is wired and checkBoxes stays null, so onCheckedChanged
		// and the OK branch return early.
		if (contentView != null) {
			CheckBox cb1 = (CheckBox) contentView.findViewById(R.id.checkbox_1);
			CheckBox cb2 = (CheckBox) contentView.findViewById(R.id.checkbox_2);
			CheckBox cb3 = (CheckBox) contentView.findViewById(R.id.checkbox_3);
			okButton = (Button) contentView.findViewById(R.id.btn_ok);
			cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
			okButton.setOnClickListener(this);
			cancelButton.setOnClickListener(this);
			checkBoxes = new CheckBox[] { cb1, cb2 , cb3};
			for (int i = 0; i < checkBoxes.length; i++) {
				checkBoxes[i].setOnCheckedChangeListener(this);
			}
		}
	}

	public void sendReward(int sum) {
		// Only 1, 2 and 5 are accepted; the 0 that comes from an OK press with no box checked
		// shows the warning toast and sends nothing.
		if (sum != 1 && sum != 2 && sum != 5) {
			 activity.showToast(R.string.text_wealth_11);
			return;
		}

		RequestParams requestParams = new RequestParams();
		requestParams.put("post_id", postId);
		// The amount is sent as a form string, for example "5".
		requestParams.put("amount", sum + "");
		String url = ApiConfig.API_BASE_URL + "/coin/reward_post";
		HttpClient2.getInstance(activity).post(url, requestParams,
				new RewardCallback(this));
	}

	@Override
	public void onCheckedChanged(CompoundButton checkBox, boolean ischecked) {
		// Unchecking a box calls back with false and is ignored, so unchecking the other boxes
		// below does not recurse.
		if (ischecked) {
			if (checkBoxes == null || checkBoxes.length == 0) {
				return;
			}
			for (int i = 0; i < checkBoxes.length; i++) {
				CheckBox temp = checkBoxes[i];
				// The box just checked is matched by reference and keeps its state.
				if (temp == checkBox) {
					continue;
				} else {
					temp.setChecked(false);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			if (checkBoxes == null || checkBoxes.length == 0) {
				return;
			}
			int sum = 0;
			// Index maps to amount as 0 to 1, 1 to 2 and 2 to 5; if several boxes were checked the
			// last would win, but the exclusivity in onCheckedChanged keeps it to one.
			for (int i = 0; i < checkBoxes.length; i++) {
				if (checkBoxes[i].isChecked()) {
					switch (i) {
					case 0:
						sum = 1;
						break;
					case 1:
						sum = 2;
						break;
					case 2:
						sum = 5;
						break;
					}
				}
				
			}
			sendReward(sum);
			break;
		case R.id.btn_cancel:
			// Cancel closes the dialog without sending any request.
			dialog.cancel();
			break;
		}
	}
	
}
