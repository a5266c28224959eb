/*
 * Opens BeautyInfo for the star tapped in BeautySetViewPager's new list, passing the Star as a
 * Serializable extra under "star".
 */
package com.welbelio.lu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selrivio.activity.BeautyInfo;
import com.selrivio.model.star.Star;

/**
 * BeautySetViewPager's new list: tapping a star opens it in BeautyInfo.
 */
class NewItemClickListener implements AdapterView.OnItemClickListener {

	final BeautySetViewPager activity;

	NewItemClickListener(BeautySetViewPager activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Items that are not a Star, including null, are ignored, so a tap on such a row does
		// nothing.
		if (item instanceof Star) {
			Intent intent = new Intent(activity, BeautyInfo.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("star", (Star) item);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}
}
