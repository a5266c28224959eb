package com.welbelio.lu.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrivio.activity.BeautyInfo;

/**
 * WorkMainPage's star button when the work has several stars: their names are offered in a list,
 * and the one picked opens in BeautyInfo.
 */
class StarListClickListener implements View.OnClickListener {

	final WorkMainPage activity;

	StarListClickListener(WorkMainPage activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(activity).setItems(activity.starNames, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(activity, BeautyInfo.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("star", activity.stars.get(which));
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
		}).show();
	}
}
